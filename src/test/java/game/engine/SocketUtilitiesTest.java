package game.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SocketUtilitiesTest
{
	/**
	 * The timeout ends the connect loop if the client never reaches the server.
	 */
	@Test(timeout = 20000)
	public void ServerAndClientExchangeLinesOnLocalhost() throws Exception
	{
		// the server waits for its client in its own thread, as the game's server waits at the start
		Thread server = new Thread(() -> SocketUtilities.InitializeServer(1));
		server.start();
		// The client retries every two seconds until the server thread has accepted it and
		// finished.
		while(server.isAlive())
		{
			SocketUtilities.InitializeClient("localhost");
			server.join(2000);
		}
		
		SocketUtilities.AddToClientSend("CHAT 1 hello/;");
		SocketUtilities.SendToServer();
		// The server reads the line back with SEPARATOR appended.
		assertEquals("CHAT 1 hello/;" + SocketUtilities.SEPARATOR, SocketUtilities.ReadFromClients());
		
		// the client reads a day behind the server after the start: two lines wait for it
		SocketUtilities.AddToServersSend("");
		SocketUtilities.SendToClients();
		SocketUtilities.AddToServersSend("GAME_SPEED 0.0/;");
		SocketUtilities.SendToClients();
		assertEquals("", SocketUtilities.ReadFromServer());
		assertEquals("GAME_SPEED 0.0/;", SocketUtilities.ReadFromServer());
		
		SocketUtilities.CloseClient();
		SocketUtilities.CloseServer();
	}
}
