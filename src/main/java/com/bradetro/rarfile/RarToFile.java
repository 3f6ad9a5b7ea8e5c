/*
 * Runs external archive and extract commands as child processes: RARFile builds an archive from
 * files and unRARFile extracts one into a folder. Each command string is split on whitespace, the
 * arguments are appended, and the result is true only when the process exits with 0; any exception
 * is printed and reported as false.
 */
package com.bradetro.rarfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RarToFile {

	private String rarCmd = "C:\\Program Files\\WinRAR\\Rar.exe a ";
	private String unrarCmd = "C:\\Program Files\\WinRAR\\UnRAR.exe x ";

	public RarToFile() {

	}

	public RarToFile(String rarCmd, String unrarCmd) {
		this.rarCmd = rarCmd;
		this.unrarCmd = unrarCmd;
	}

	public String getRarCmd() {
		return rarCmd;
	}

	public void setRarCmd(String rarCmd) {
		this.rarCmd = rarCmd;
	}

	public String getUnrarCmd() {
		return unrarCmd;
	}

	public void setUnrarCmd(String unrarCmd) {
		this.unrarCmd = unrarCmd;
	}

	public boolean RARFile(String filePath, String destFileName) {
		try {
			if (filePath == null || filePath.isEmpty() || destFileName == null
					|| destFileName.isEmpty()) {
				return false;
			}

			File file = new File(destFileName);
			if (file.exists()) {
				// Any existing file at the destination is deleted first, so the command starts
				// with no archive present.
				file.delete();
			}

			// 命令与filePath仍按空白拆分，压缩文件名为一个参数
			List<String> cmd = new ArrayList<String>(Arrays.asList(this.rarCmd.trim().split("\\s+")));
			cmd.add(destFileName);
			// Each whitespace-separated token of filePath becomes its own argument, e.g. "a.db
			// b.db" adds a.db and b.db.
			cmd.addAll(Arrays.asList(filePath.trim().split("\\s+")));
			return new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean unRARFile(String rarFileName, String destDir) {
		try {
			File file = new File(rarFileName);
			if (!file.exists() || destDir == null || destDir.isEmpty()) {
				return false;
			}

			file = new File(destDir);
			if (!file.exists()) {
				// The destination folder is created if missing before extraction starts.
				file.mkdirs();
			}

			List<String> cmd = new ArrayList<String>(Arrays.asList(this.unrarCmd.trim().split("\\s+")));
			cmd.add(rarFileName);
			cmd.add(destDir);
			// inheritIO sends the tool's output to this console, and waitFor blocks until the tool
			// exits.
			return new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void main(String[] args) {
		
		RarToFile rarToFile = new RarToFile();
		rarToFile.setRarCmd("C:\\Program Files\\WinRAR\\Rar.exe a ");

		// 压缩文件1和文件2至压缩文件内
		String filePath = "F:\\tk_db\\B_JZGC_YJJZS.db F:\\tk_db\\C_JZGC_YJJZS.db";
		String destFileName = "F:\\tk_db\\rarfile\\建造师.rar";

		System.out.println("压缩结果\t" + rarToFile.RARFile(filePath, destFileName));

		rarToFile.setUnrarCmd("C:\\Program Files\\WinRAR\\UnRAR.exe x ");
		// 解压缩该文件
		System.out.println("解压缩结果\t"
				+ rarToFile.unRARFile(destFileName, "F:\\tk_db\\rarfile\\建造师"));
		 
	}
}
