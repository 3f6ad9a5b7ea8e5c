/*
 * Checks ReadExcelUtil.readExcelForList against a small Excel 2003 workbook written into a
 * temporary folder. The sheet has a header row, two data rows, a row whose first cell is " END"
 * and one more row after it. The first test checks which rows come back, the key order and how
 * each cell type is turned into text; the second checks the messages for a missing file, a wrong
 * key array and a file that is not a workbook.
 */
package com.bradetro.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bradetro.system.ApplicationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReadExcelUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Row 0 is the header; row 1 holds text with spaces, a number and a boolean; row 2 leaves
	 * cells 1 and 3 empty; row 3 holds the stop value with a leading space; row 4 lies after it.
	 */
	private File sheet() throws IOException {
		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet();
		HSSFRow header = sheet.createRow(0);
		header.createCell(0).setCellValue("编号");
		header.createCell(1).setCellValue("名称");
		HSSFRow row = sheet.createRow(1);
		row.createCell(0).setCellValue(" 1 ");
		row.createCell(1).setCellValue("张三");
		row.createCell(2).setCellValue(12);
		row.createCell(3).setCellValue(true);
		row = sheet.createRow(2);
		row.createCell(0).setCellValue("2");
		row.createCell(2).setCellValue(3.5);
		sheet.createRow(3).createCell(0).setCellValue(" END");
		sheet.createRow(4).createCell(0).setCellValue("3");
		File file = folder.newFile("sheet.xls");
		FileOutputStream out = new FileOutputStream(file);
		wb.write(out);
		out.close();
		wb.close();
		return file;
	}

	@Test
	public void readsRowsFromStartRowToStopValue() throws Exception {
		// Reading starts at row 1 and stops at the " END" row even though the stop value "END "
		// has its space on the other side, so spaces around both are not compared.
		List<Map<String, String>> rows = ReadExcelUtil.readExcelForList(sheet(), 0, 1, 4, 0, "END ",
				Collections.singletonMap("BATCHNUM", "b1"), null);

		// Only rows 1 and 2 come back: the header is skipped and row 4, after the stop row, is not
		// read.
		assertEquals(2, rows.size());
		// The extra map's entries come first, then one key per column named cell_ and its index;
		// the check on key order holds only if the returned map keeps insertion order.
		assertEquals(Arrays.asList("BATCHNUM", "cell_0", "cell_1", "cell_2", "cell_3"),
				Arrays.asList(rows.get(0).keySet().toArray()));
		// " 1 " is trimmed to "1", the number 12 comes back as "12.0" and the boolean as "true".
		assertEquals(Arrays.asList("b1", "1", "张三", "12.0", "true"), Arrays.asList(rows.get(0).values().toArray()));
		// Cells that were never created in row 2 come back as empty strings, and 3.5 as "3.5".
		assertEquals(Arrays.asList("b1", "2", "", "3.5", ""), Arrays.asList(rows.get(1).values().toArray()));
	}

	@Test
	public void refusesMissingFileWrongKeysAndOtherFormats() throws Exception {
		File text = folder.newFile("text.xls");
		Files.write(text.toPath(), "not a workbook".getBytes());

		assertEquals("Excel文件不存在", assertThrows(ApplicationException.class,
				() -> ReadExcelUtil.readExcelForList(new File(folder.getRoot(), "none.xls"), 0, 0, 2, 0, "", null, null))
				.getMessage());
		// A key array of one name does not match the row's cells, so the call is refused before
		// anything is returned.
		assertEquals("传入参数错误", assertThrows(ApplicationException.class,
				() -> ReadExcelUtil.readExcelForList(sheet(), 0, 0, 2, 0, "", null, new String[] { "A" }))
				.getMessage());
		// A file with the .xls name but text content is refused with the format message, not read
		// as a workbook.
		assertEquals("文件格式错误，现在只支持Office Excel 2003", assertThrows(ApplicationException.class,
				() -> ReadExcelUtil.readExcelForList(text, 0, 0, 2, 0, "", null, null)).getMessage());
	}
}
