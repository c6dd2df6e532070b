package game.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * <b>Server:</b></br>
 * Server class for <code>SocketUtilities</code> class.</br>
 * </br>
 * Read / Add / Send data.
 */
public class Server {
	
	private Socket socket;
	private String send;
	// One reader for the socket's life: a new reader each read would drop what the old one had buffered past its line
	private BufferedReader in;

	/**
	 * One instance per accepted client socket. The send buffer starts empty.
	 */
	public Server (Socket client_socket) {
		
		socket = client_socket;
		
		send = "";
	}
	
    public String ReadFromClient() {

        try {
        	
            if (in == null)
                in = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // Returns null at end of stream, and also after an IOException.
            String txt = in.readLine();

            return txt;
            
        } catch (IOException e) {
        	
			e.printStackTrace();
			
			return null;
		}    
    }
    
    public void AddToSend(String text) {
    	
    	// Texts are joined with no separator until SendToClient.
    	send += text;
    }
    
    public void SendToClient() {
    	
		try {
			
        	// Left unclosed, because closing it would close the socket's stream.
        	PrintWriter out = new PrintWriter(socket.getOutputStream());

        	out.println(send);
        	
        	out.flush();
        	
        	// Cleared only after a successful flush. After an IOException the text is kept for the
        	// next send.
        	send = "";
        	
		} catch (IOException e) {
			
			e.printStackTrace();
		}
    }
    
    public void Close() {
    	
		try {
			
			socket.close();
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
    }
}
