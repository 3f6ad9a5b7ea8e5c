/*
 * Tests several helpers with fixed inputs and exact expected outputs: Base64 text and byte
 * conversions, MD5 as hex and Base64, three repayment schedules, trace number wrap-around and
 * random digit strings. The schedule tests all use 1200 over 12 months at 0.12 from 2013-01-29,
 * and their expected values follow from a monthly rate of 0.12 / 12 = 0.01.
 */
package com.bradetro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bradetro.iso8583.impl.SimpleTraceGenerator;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UtilTest {

	@Test
	public void base64RoundTripsBytesAndText() throws Exception {
		// Two bytes encode to three characters plus one '=' pad.
		assertEquals("TWE=", new String(Base64.encode("Ma".getBytes())));
		byte[] bytes = { 0, -1, 127, -128, 64 };
		// Negative and boundary byte values survive the round trip.
		assertArrayEquals(bytes, Base64.decode(Base64.encode(bytes)));
		assertEquals("5Lit5paH", Base64.encode("中文", "UTF-8"));
		// The same text gives different Base64 in each charset: 6 UTF-8 bytes make 8 characters
		// without padding, 4 GBK bytes make 8 characters with two '='.
		assertEquals("1tDOxA==", Base64.encode("中文", "GBK"));
		assertEquals("中文", Base64.decode("1tDOxA==", "GBK"));
		assertEquals("中文", Base64.decode("5Lit5paH", "UTF-8"));
		// Null and empty text both encode to an empty string.
		assertEquals("", Base64.encode(null, "UTF-8"));
		assertEquals("", Base64.encode("", "UTF-8"));
	}

	@Test
	public void md5AsHexAndBase64() throws Exception {
		assertEquals("202cb962ac59075b964b07152d234b70", EncryptUtil.hex_md5("123"));
		// The same 16 digest bytes as the hex above, in Base64: 24 characters ending in "==".
		assertEquals("ICy5YqxZB1uWSwcVLSNLcA==", EncryptUtil.b64_md5("123"));
	}

	private static Object[] schedule(String type) {
		// Principal 1200, 12 periods, rate 0.12 and a start date of 2013-01-29.
		return RepaymentCalculator.calculator(BigDecimal.valueOf(1200), 12, 0.12, type, "2013-01-29 00:00:00");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void equalPrincipal() {
		Object[] result = schedule("按月等额本金");
		Map<String, String> total = (Map<String, String>) result[0];
		List<Map<String, String>> rows = (List<Map<String, String>>) result[1];
		assertEquals(12, rows.size());
		// Equal principal pays 100 a month plus 0.01 of what is still owed: 100 + 12 = 112 first,
		// 100 + 11 = 111 next.
		assertEquals("112.00", rows.get(0).get("benxi"));
		assertEquals("111.00", rows.get(1).get("benxi"));
		// One month after 2013-01-29 gives 2013-02-28, since February 2013 has no 29th; the last
		// period ends twelve months after the start.
		assertEquals("2013-02-28", rows.get(0).get("enddate"));
		assertEquals("2014-01-29", rows.get(11).get("enddate"));
		// Each payment is 1.00 less than the one before, and total interest is 0.01 × 100 × (12 +
		// 11 + … + 1) = 78, giving 1278.00.
		assertEquals("1.00", total.get("everysame"));
		assertEquals("1278.00", total.get("totalbenxi"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void equalInstalment() {
		Object[] result = schedule("按月等额本息");
		Map<String, String> total = (Map<String, String>) result[0];
		List<Map<String, String>> rows = (List<Map<String, String>>) result[1];
		// Equal instalments are 1200 × 0.01 × 1.01^12 / (1.01^12 − 1) ≈ 106.62 each month.
		assertEquals("106.62", rows.get(0).get("benxi"));
		assertEquals("106.62", total.get("everysame"));
		assertEquals("1279.42", total.get("totalbenxi"));
		// The principal still owed after the twelfth payment is zero.
		assertEquals("0.00", rows.get(11).get("sybenjin"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void allAtTheEnd() {
		List<Map<String, String>> rows = (List<Map<String, String>>) schedule("到期一次性还款")[1];
		assertEquals(1, rows.size());
		// One payment at the end: 1200 plus one year at 0.12, or 144, gives 1344.00, due twelve
		// months after the start.
		assertEquals("1344.00", rows.get(0).get("benxi"));
		assertEquals("2014-01-29", rows.get(0).get("enddate"));
	}

	@Test
	public void traceNumbersWrapAfter999999() {
		// The generator starts at 999999, the largest number it returns, and wraps back to 1 after
		// it.
		SimpleTraceGenerator generator = new SimpleTraceGenerator(999999);
		assertEquals(999999, generator.nextTrace());
		assertEquals(1, generator.nextTrace());
		assertEquals(1, generator.getLastTrace());
		// A start value of 0 is refused.
		assertThrows(IllegalArgumentException.class, () -> new SimpleTraceGenerator(0));
	}

	@Test
	public void randomDigitsOfTheLengthAsked() {
		// 45 digits, more than a long can hold, in the length asked for.
		assertTrue(RandomNumber.getRandomNumber(45).matches("[0-9]{45}"));
		// A length of zero gives an empty string.
		assertEquals("", RandomNumber.getRandomNumber(0));
	}
}
