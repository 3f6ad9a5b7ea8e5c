/*
 * Tests RarToFile with pack and unpack command prefixes pointing at stubs/rar, found relative to
 * the working folder. The first test packs two files into an archive whose name contains a space,
 * unpacks it into a folder whose name also contains a space, and compares the bytes. The second
 * test checks that bad input and tool failures give false rather than an exception.
 */
package com.bradetro.rarfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RarToFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void packsAndUnpacksFiles() throws Exception {
		File one = folder.newFile("one.txt");
		File two = folder.newFile("two.bin");
		Files.write(one.toPath(), "第一个文件".getBytes("UTF-8"));
		Files.write(two.toPath(), new byte[] { 0, 1, 2, -1 });
		File archive = new File(folder.getRoot(), "all files.rar");
		File dir = new File(folder.getRoot(), "out dir");
		RarToFile rar = new RarToFile("stubs/rar a ", "stubs/rar x ");

		// The source argument is one string listing both file paths separated by a space.
		assertTrue(rar.RARFile(one.getPath() + " " + two.getPath(), archive.getPath()));
		assertTrue(rar.unRARFile(archive.getPath(), dir.getPath()));
		// As asserted, each file is unpacked under the target folder at its full original path,
		// not just its file name.
		File unpackedOne = new File(dir, one.getPath());
		File unpackedTwo = new File(dir, two.getPath());
		assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(unpackedOne.toPath()));
		assertArrayEquals(Files.readAllBytes(two.toPath()), Files.readAllBytes(unpackedTwo.toPath()));
	}

	@Test
	public void refusesEmptyNamesMissingArchiveAndFailedTool() {
		RarToFile rar = new RarToFile("stubs/rar a ", "stubs/rar x ");
		// An empty source list and a null archive name are each refused with false.
		assertFalse(rar.RARFile("", "a.rar"));
		assertFalse(rar.RARFile("a.txt", null));
		// Unpacking an archive that does not exist gives false.
		assertFalse(rar.unRARFile(new File(folder.getRoot(), "none.rar").getPath(), folder.getRoot().getPath()));
		// Packing a source file that does not exist gives false when the tool fails.
		assertFalse(rar.RARFile(new File(folder.getRoot(), "none.txt").getPath(),
				new File(folder.getRoot(), "none.rar").getPath()));
	}
}
