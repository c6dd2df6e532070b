/*
 * Gives the game one place to touch files. Directory listings are sorted and split into folders or
 * plain files. Whole files are read as text and text is written out as UTF-8. Read and write
 * failures print their stack trace instead of reaching the caller.
 */
package game.engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * <b>Output:</b></br>
 * Reads and writes the game's files: folders and files of a directory, a file as text, text to a file.
 */
public class Output
{
	public static File[] GetFolders(String path)
	{
		return List(path, true);
	}
	
	public static File[] GetFiles(String path)
	{
		return List(path, false);
	}
	
	private static File[] List(String path, boolean folders)
	{
		ArrayList<File> list = new ArrayList<File>();
		// listFiles returns null when the path is missing or is not a directory; the check below
		// turns that into an empty array.
		File[] listed = new File(path).listFiles();
		
		if(listed != null)
		{
			// File sorts by path name, so the same directory always lists in the same order.
			Arrays.sort(listed);
			
			for(File f : listed)
			{
				if(f.isDirectory() == folders)
					list.add(f);
			}
		}
		
		return list.toArray(new File[list.size()]);
	}
	
	public static String GetFileAsString(String path)
	{
		try
		{
			return Utilities.ReadFileAsString(path);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// On any read failure the caller gets an empty string, not an exception.
			return "";
		}
	}
	
	public static void StringToFile(String data, String path)
	{
		// try-with-resources closes the writer even when write throws; the file is created or
		// truncated first.
		try(Writer writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8"))
		{
			writer.write(data);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
}
