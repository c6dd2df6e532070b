/*
 * Checks Output inside a JUnit temporary folder, so no game files are touched. Text written must
 * read back with normalised line ends. Folder and file listings must come back sorted and split,
 * and a missing path must give an empty list. Utilities.GetFilesDegrees must stop at the depth it
 * is given.
 */
package game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OutputTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void WritesReadsAndListsFilesAndFolders() throws Exception
	{
		String root = folder.getRoot().getPath() + "/";
		folder.newFolder("Tutorial");
		folder.newFolder("Another");
		Output.StringToFile("v 0 0 0\r\nf 1/1/1", root + "house.obj");
		
		// The \r\n written reads back as \n, with a final \n added, so the read joins lines with
		// \n.
		assertEquals("v 0 0 0\nf 1/1/1\n", Output.GetFileAsString(root + "house.obj"));
		
		File[] folders = Output.GetFolders(root);
		assertEquals(2, folders.length);
		// Another comes before Tutorial, though it was made after it, because listings are sorted
		// by name.
		assertEquals("Another", folders[0].getName());
		assertEquals("Tutorial", folders[1].getName());
		
		File[] files = Output.GetFiles(root);
		assertEquals(1, files.length);
		assertEquals("house.obj", files[0].getName());
		
		// A missing folder makes listFiles return null, which becomes an empty array.
		assertEquals(0, Output.GetFolders(root + "missing/").length);
	}
	
	@Test
	public void FilesDegreesListsEachFolderToTheSameDepth() throws Exception
	{
		String root = folder.getRoot().getPath() + "/";
		for(String name : new String[]{"a", "b", "c"})
		{
			folder.newFolder(name, "inner", "deep");
			Output.StringToFile("", root + name + "/file");
			Output.StringToFile("", root + name + "/inner/file");
		}
		
		// depth two: the three folders, their file and their inner folder, not what the inner folders hold
		File[] files = Utilities.GetFilesDegrees(root, 2);
		// Each top folder gives three entries, itself, its file and its inner folder, so 3 × 3 =
		// 9.
		assertEquals(9, files.length);
		for(File f : files)
			assertNotEquals(f.getPath(), "inner", f.getParentFile().getName());
	}
}
