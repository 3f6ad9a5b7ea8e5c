/*
 * Reads one sheet of an Excel 97-2003 (.xls) workbook into a list of string maps, one map per data
 * row. readExcelForList checks its arguments and opens the file as an HSSFWorkbook. It then walks
 * the sheet's rows from startRow onward, turning each of the first countCell cells into text
 * through getCellValue. Each value is stored under the matching entry of keys, or under "cell_"
 * plus the column index. A row whose endCell column equals the trimmed endStr ends the read. main
 * makes one sample call and prints every row map.
 */
package com.bradetro.excel;

import com.bradetro.system.AbstractException;
import com.bradetro.system.ApplicationException;
import com.bradetro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

/**
 * Excel解析类
 */
public class ReadExcelUtil {

	public static void main(String[] args) throws AbstractException, Exception {
		File file = new File("D:\\SaleModel (1).xls");
		Map<String, String> initMap = new HashMap<String, String>();
		initMap.put("MKTCODE", "getOrganCode()");
		initMap.put("ORDTYPE", "S");
		initMap.put("RCVFIRMID", "getFirmCode()");
		initMap.put("RCVCUSTNAME", "getUserFullName()");
		initMap.put("CREATCODE", "getFirmCode()");
		initMap.put("CREATNAME", "getUserFullName()");
		initMap.put("BATCHNUM", "batchNum");
		String[] keys = { "AUTOID", "PAYCUSTNAME", "PAYFIRMID", "ORDERNO",
				"SIGNDATE", "ACCEPTDATE", "GOODSCODE", "WAREKINDNAME",
				"GOODSTD", "BRANDNAME", "APRICE", "GOODUNIT", "ANUM", "AMONEY",
				"PAIDMONEY", "MEMO" };
		keys = null;
		// Reads sheet 0 from row index 1 with 16 columns, and stops at the first row whose column
		// 1 equals the trimmed empty endStr; because keys is null, the columns are keyed cell_0
		// through cell_15.
		List<Map<String, String>> list = ReadExcelUtil.readExcelForList(file,
				0, 1, 16, 1, "", initMap, keys);
		for (Map<String, String> map : list) {
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String val = map.get(key);
				System.out.println(key + "=[" + val + "]");
			}
			System.out.println("-------------------------\n\n");
		}
	}

	/**
	 * 
	 * @param excelFile Excel文档
	 * @param sheetCount 读取Sheet页
	 * @param startRow Excel文档中开始读取行数
	 * @param countCell Excel文档中列数
	 * @param endCell Excel文档中判断读取行是否终止列数
	 * @param endStr 终止对应列字符串值
	 * @param initMap 初始化Map 所有元素
	 * @param keys Excel文档中列数对应Map Key,如果为null,按照默认值cell_,例如cell_1,
	 *        cell_2......
	 * @return List<Map<String,String>>
	 * @exception： Exception
	 */
	public static List<Map<String, String>> readExcelForList(File excelFile,
			int sheetCount, int startRow, int countCell, int endCell,
			String endStr, Map<String, String> initMap, String[] keys)
			throws AbstractException, Exception {
		List<Map<String, String>> rtnList = new ArrayList<Map<String, String>>();
		if (excelFile == null || !excelFile.exists()) {
			throw new ApplicationException("Excel文件不存在");
		}
		// endCell must be below countCell so that the terminator column is one of the columns
		// actually read.
		if (sheetCount < 0 || startRow < 0 || countCell < 0 || endCell < 0
				|| endCell >= countCell) {
			throw new ApplicationException("传入参数错误");
		}
		if (keys == null) {
			// The default keys follow the column index: with countCell 3 they are cell_0, cell_1
			// and cell_2.
			keys = new String[countCell];
			for (int i = 0; i < keys.length; i++) {
				keys[i] = "cell_" + i;
			}
		}
		// Caller-supplied keys need exactly one name per column, because keys[i] is indexed for
		// every i below countCell.
		if (keys.length != countCell) {
			throw new ApplicationException("传入参数错误");
		}
		FileInputStream fis = null;
		HSSFWorkbook wb = null;
		try {
			try {
				fis = new FileInputStream(excelFile);
			} catch (FileNotFoundException e1) {
				throw new ApplicationException("读取文件流失败");
			}
			try {
				wb = new HSSFWorkbook(fis);
			} catch (Exception e) {
				throw new ApplicationException("文件格式错误，现在只支持Office Excel 2003");
			}
			HSSFSheet sheet = wb.getSheetAt(sheetCount);
			if (sheet == null) {
				throw new ApplicationException("无法获取Excel文件Sheet页");
			}
			Iterator<Row> it = sheet.rowIterator();
			if (initMap == null) {
				initMap = new HashMap<String, String>();
			}
			String trimmedEndStr = StringUtil.trim(endStr);
			while (it.hasNext()) {
				HSSFRow row = (HSSFRow) it.next();
				// A LinkedHashMap keeps initMap's entries first and the columns after them in read
				// order; a column key equal to an initMap key overwrites that fixed value.
				Map<String, String> map = new LinkedHashMap<String, String>();
				map.putAll(initMap);
				// getRowNum is the row's 0-based index in the sheet, so startRow 1 skips only the
				// first sheet row; the row iterator yields only rows that exist in the file.
				int rowNum = row.getRowNum();
				if (rowNum < startRow) {
					continue;
				}
				boolean isBreak = false;
				for (int i = 0; i < countCell; i++) {
					String cellValue = getCellValue(row.getCell(i));
					// A matching terminator stops the whole read, not just this row, so neither
					// this row nor any later row is returned.
					if (i == endCell && cellValue.equals(trimmedEndStr)) {
						isBreak = true;
						break;
					}
					map.put(keys[i], cellValue);
				}
				if (isBreak) {
					break;
				}
				rtnList.add(map);
			}
		} catch (AbstractException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		} finally {
			// The input stream is closed in finally so it is released whether parsing succeeded or
			// threw.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rtnList;
	}

	/**
	 * 获取单元格值
	 * 
	 * @param cell 单元格，传入null时返回空串
	 * @return String
	 */
	private static String getCellValue(HSSFCell cell) {
		String cellValue = "";
		if (cell == null) {
			return "";
		}
		// Numeric cells give Java double text, so 12 becomes "12.0"; formula cells give the
		// formula text rather than its result; other cell types leave the value "".
		int cellType = cell.getCellType();
		if (cellType == HSSFCell.CELL_TYPE_BOOLEAN) {
			cellValue = cell.getBooleanCellValue() + "";
		} else if (cellType == HSSFCell.CELL_TYPE_NUMERIC) {
			cellValue = String.valueOf(cell.getNumericCellValue());
		} else if (cellType == HSSFCell.CELL_TYPE_STRING) {
			cellValue = cell.getStringCellValue();
		} else if (cellType == HSSFCell.CELL_TYPE_FORMULA) {
			cellValue = cell.getCellFormula();
		}
		return StringUtil.trim(cellValue);
	}

}
