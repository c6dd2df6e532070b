package game.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * <b>SocketUtilities:</b></br>
 * Class that contains a lot of basic connection stuff.</br>
 * </br>
 * Create a <code>Server</code> / <code>Client</code>, read data, add data, send data.
 */
public class SocketUtilities {

	//The port of the socket.
	public static final int PORT = 2009;
	//MUST BE THE SAME ON CLIENT / SERVER (used for splitting objects)
	public static final String SEPARATOR = "/;";
	//The amount of clients connected (only on the server!).
	public static int NUMBER;
	
	//Socket stuff
	private static ServerSocket SocketServer;
	/**
	 * Slot order follows accept order, and every read, send and close walks them in that order.
	 */
	private static Server[] Servers;
	private static Socket Client;
	// [Client] One reader for the socket's life (a new one each read would drop the lines it had buffered)
	private static BufferedReader ClientReader;

	//Data to send: (client)
	private static String ClientSend;
	//Collected data which the server received and sent to the clients.
	public static String StoredData;
	
	/** [Server] Initialize this server to communicate with clients.
	 * @param clients The amount of clients you're going to accept. */
	public static void InitializeServer(int clients) {
		
		// Blocks until all clients have connected. clients is also used as the listen backlog.
		try {
			
			//Assign the amount of clients.
			NUMBER = clients;
			
			//Reset the stored data.
			StoredData = "";

			//Initalize the server with the port and a specific number of allowed clients.
			SocketServer = new ServerSocket(PORT, clients);
			//Initialize the amount of slots for all connected clients.
			Servers = new Server[clients];

			//Wait for each client to connect, in order.
			for (int i = 0; i < clients; i++) {

				Servers[i] = new Server(SocketServer.accept());			
				System.out.println((i + 1) + " / " + clients);
			}

		} catch (IOException e) {

			e.printStackTrace();
		}
	}
	
	/** [Server] Adds data to send to all connected clients.*/
	public static void AddToServersSend(String msg) {

		// Needs InitializeServer to have run first, since Servers stays null until then.
		for (Server s : Servers) {

			s.AddToSend(msg);
		}
	}
	
	/** [Server] Send all data (added up with <code>AddToServersSend(String msg)</code> to all clients.*/
	public static void SendToClients() {

		for (Server s : Servers) {

			s.SendToClient();
		}
		
		// The stored data is emptied after every send to clients.
		StoredData = "";
	}
	
	/** [Server] Read data from clients.*/
	public static String ReadFromClients() {

		String data = "";
		
		for (Server s : Servers) {
			
			// Every client's line is followed by SEPARATOR, the last one included. For example,
			// "a" and "b" give "a/;b/;". Reads block in slot order, and a client at end of stream
			// adds "null".
			data += s.ReadFromClient() + SEPARATOR;
		}
		
		return data;
	}

	/** [Server] Close the server.*/
	public static void CloseServer() {

		try {

			// Server.Close catches its own errors, so only closing the listening socket reaches
			// this catch.
			for (Server s : Servers) {

				s.Close();
			}

			SocketServer.close();

		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**[Client] Initialize the client to communicate with server.
	 * @param ip The IP Address of the server you want to connect into.*/
	public static void InitializeClient(String ip) {

		try {
			
			//Generate a new socket for this client towards the chosen ip.
			Client = new Socket(ip, PORT);
			// Created once per connection, so lines it has buffered are not lost between reads.
			ClientReader = new BufferedReader(new InputStreamReader(Client.getInputStream()));
			
			//Initialize the send for client.
			ClientSend = "";
			
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	}
	
	/**[Client] Read from server.*/
	public static String ReadFromServer() {
				    		    
        try {

            // Returns null at end of stream. InitializeClient must have succeeded first.
            String txt = ClientReader.readLine();

            return txt;

        } catch (IOException e) {

			e.printStackTrace();
			
			return null;
		}   
	}

	/**[Client] Add data which you want to send to the server.*/
	public static void AddToClientSend(String msg) {

		// Messages are joined with no separator until SendToServer.
		ClientSend += msg;
	}
	
	/** [Client] Send the data (which are added to the task with <code>AddToClientSend(String msg)</code>).*/
	public static void SendToServer() {

		try {

        	// Left unclosed, because closing it would close the socket.
        	PrintWriter ClientPrinter = new PrintWriter(Client.getOutputStream());

        	ClientPrinter.println(ClientSend);
        	
        	ClientPrinter.flush();
        	
        	// Cleared only after a successful flush.
        	ClientSend = "";

		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/** [Client] Close the client, this will stop the communication between the server and the client.*/
	public static void CloseClient() {

		try {

			Client.close();

		} catch (IOException e) {

			e.printStackTrace();
		}
	}
}
