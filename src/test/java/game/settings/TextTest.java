/*
 * Checks how Text reads a semicolon-separated CSV from a file or from a string, picking one
 * language column and skipping the header, blank lines and rows with no column for that language.
 */
package game.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	/**
	 * The first row, starting with '#', is a header; the columns after the ID are the languages in
	 * the order English, French.
	 */
	private static final String CSV = "#ID;English;French\nTX_QUIT;Quit;Quitter\nTX_SAVE;Save;Sauvegarder\n";
	
	@Test
	public void ReadsTheLanguageColumnOfAFileAndKeepsItsTextForTheClients() throws Exception
	{
		File csv = folder.newFile("text.csv");
		Files.write(csv.toPath(), CSV.getBytes("UTF-8"));
		
		HashMap<String, String> french = Text.GetTextHashMap(Text.FRENCH, csv.getPath());
		assertEquals("Quitter", french.get("TX_QUIT"));
		assertFalse(french.containsKey("#ID"));
		// The raw text is kept with each newline replaced by "/;", which is how
		// ReadsTheTextAClientReceives below passes text in as a string.
		assertEquals(CSV.replace("\n", "/;"), Text.READED_CSV);
		
		assertEquals("Save", Text.GetTextHashMap(Text.ENGLISH, csv.getPath()).get("TX_SAVE"));
		// a line not yet translated into French is passed over
		Files.write(csv.toPath(), (CSV + "TX_NEW;New\n").getBytes("UTF-8"));
		assertEquals("Quitter", Text.GetTextHashMap(Text.FRENCH, csv.getPath()).get("TX_QUIT"));
		// A file that does not exist gives null rather than an empty map.
		assertNull(Text.GetTextHashMap(Text.ENGLISH, folder.getRoot().getPath() + "/missing.csv"));
	}
	
	@Test
	public void ReadsTheTextAClientReceives()
	{
		HashMap<String, String> english = Text.GetTextHashMapWithString(Text.ENGLISH, CSV);
		assertEquals("Quit", english.get("TX_QUIT"));
		// The size of 2 shows that the header row is not stored as an entry.
		assertEquals(2, english.size());
		
		// a blank line, and a line not yet translated into French, are passed over
		HashMap<String, String> french = Text.GetTextHashMapWithString(Text.FRENCH, CSV + "\nTX_NEW;New\n");
		assertEquals("Sauvegarder", french.get("TX_SAVE"));
		assertFalse(french.containsKey("TX_NEW"));
	}
}
