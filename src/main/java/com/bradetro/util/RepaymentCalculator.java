/*
 * Builds a monthly loan repayment schedule for one of three types chosen by label: equal
 * principal, equal installment, or one payment at maturity. The annual rate becomes a monthly
 * rate, and each period's interest and principal are rounded to two decimals. In the monthly types
 * the last period takes all remaining principal, so the balance ends at zero. Each period is a map
 * of string amounts with a due date, and a second pass adds the remaining total and interest after
 * each period. Summary and periods are printed and returned together.
 */
package com.bradetro.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepaymentCalculator
{
	private static String addMonths(String date, int month)
	{
		return DateUtil.operateDateTime(date, 'M', month,
				"yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * totalmoney is the principal, t the number of months and taxrate the annual rate as a
	 * fraction; an unmatched type leaves both results empty, and t = 0 in the monthly types, or a
	 * zero rate for equal installment, throws ArithmeticException on division.
	 */
	public static Object[] calculator(BigDecimal totalmoney, int t, double taxrate, String repaymenttype,
			String tradingStartTime)
	{
		// Summary keys are totalbenxi, totallixi and everysame, the last holding a type-specific
		// per-period figure.
		Map<String, String> rtnMap = new HashMap<String, String>();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = null;
		// The pattern keeps two decimals, rounding half up, and drops a leading zero, so 0.5 gives
		// ".50", which new BigDecimal still parses.
		DecimalFormat df = new DecimalFormat("#.00");
		df.setRoundingMode(RoundingMode.HALF_UP);
		BigDecimal paramMonth = new BigDecimal(12);
		BigDecimal tax = new BigDecimal(taxrate);// 年利率
		// new BigDecimal(double) keeps the double's exact binary value, and dividing by 12 to 9
		// places rounds it, e.g. 0.11 gives 0.009166667.
		tax = tax.divide(paramMonth, 9, BigDecimal.ROUND_HALF_UP);// 月利率9位
		BigDecimal time = new BigDecimal(t);
		BigDecimal num = new BigDecimal(1);
		BigDecimal root = num.add(tax);// （1+月利率）

		if ("按月等额本金".equals(repaymenttype))
		{
			BigDecimal shengyuMoney = totalmoney;
			BigDecimal totalLixi = BigDecimal.valueOf(0);
			// The 6-place quotient feeds the interest formula while its 2-place rounding is the
			// amount paid; e.g. 1200 over 18 gives 66.666667 and 66.67.
			BigDecimal oneMonthMoney = totalmoney.divide(time, 6,
					BigDecimal.ROUND_HALF_UP);
			BigDecimal oneMonthMoney_4s5r = new BigDecimal(
					df.format(oneMonthMoney));
			for (int j = 1; j <= t; j++)
			{
				BigDecimal paramj = new BigDecimal(j);
				BigDecimal taxMoney = new BigDecimal(0);

				if (j == 1)
					taxMoney = totalmoney.multiply(tax);
				else
				{
					// Interest is charged on principal less j-1 exact installments; e.g. period 2
					// of 1200 over 18 uses 1133.333333.
					taxMoney = (totalmoney.subtract(oneMonthMoney
							.multiply((paramj.subtract(new BigDecimal(1)))))).multiply(tax);
				}
				BigDecimal taxMoney_4s5r = new BigDecimal(df.format(taxMoney));
				// The last period pays the remaining principal, absorbing rounding: 1200 minus 17
				// × 66.67 leaves 66.61.
				if (j == t)
					oneMonthMoney_4s5r = shengyuMoney;

				totalLixi = totalLixi.add(taxMoney_4s5r);
				shengyuMoney = shengyuMoney.subtract(oneMonthMoney_4s5r);
				BigDecimal money = oneMonthMoney_4s5r.add(taxMoney_4s5r);

				map = new HashMap<String, String>();
				// The due date is the start plus j months, cut to its first 11 characters and
				// trimmed, which leaves the date part when the result follows the pattern given to
				// DateUtil.
				map.put("enddate",
						addMonths(tradingStartTime, j).substring(0, 11).trim());
				map.put("benxi", money.toString());
				map.put("benjin", oneMonthMoney_4s5r.toString());
				map.put("lixi", taxMoney_4s5r.toString());
				map.put("sybenjin", shengyuMoney.toString());
				list.add(map);
			}

			BigDecimal totalBenxi = totalLixi.add(totalmoney);

			BigDecimal syBenxi = totalBenxi;
			BigDecimal syLixi = totalLixi;
			BigDecimal djjine = BigDecimal.valueOf(0);
			for (int i = 0; i < list.size(); i++)
			{
				Map<String, String> map2 = list.get(i);
				BigDecimal benxi_4s5r = new BigDecimal(map2.get("benxi"));
				// The per-period decrease is the first payment minus the second; with one period
				// it stays the first payment.
				if (i == 0)
					djjine = benxi_4s5r;
				else if (i == 1)
					djjine = djjine.subtract(benxi_4s5r);
				BigDecimal lixi_4s5r = new BigDecimal(map2.get("lixi"));
				// Payments sum to principal plus rounded interest, so both remaining totals reach
				// zero at the last period.
				syBenxi = syBenxi.subtract(benxi_4s5r);
				syLixi = syLixi.subtract(lixi_4s5r);

				map2.put("sybenxi", syBenxi.toString());
				map2.put("sylixi", syLixi.toString());
			}
			rtnMap.put("totalbenxi", totalBenxi.toString());
			rtnMap.put("totallixi", totalLixi.toString());
			rtnMap.put("everysame", djjine.toString());
			System.out.println("总共应还本息:" + totalBenxi.toString());
			System.out.println("总共应还利息:" + totalLixi.toString());
			System.out.println("每期还款递减金额:" + djjine.toString());
		}
		else if ("按月等额本息".equals(repaymenttype))
		{
			// 每月应还本息
			BigDecimal monthmoney = totalmoney.multiply(tax)
					.multiply(root.pow(t))
					.divide(root.pow(t).subtract(num), 6, BigDecimal.ROUND_HALF_UP);
			BigDecimal monthmoney_4s5r = new BigDecimal(df.format(monthmoney));
			// 总共应还利息
			BigDecimal totalLixi = BigDecimal.valueOf(0);
			BigDecimal shengyuMoney = totalmoney;
			for (int i = 1; i <= t; i++)
			{
				// 每月应还利息
				BigDecimal taxMoney = totalmoney
						.multiply(tax)
						.multiply(
								root.pow(t).subtract(root.pow(i-1)))
						.divide(root.pow(t).subtract(num), 6, BigDecimal.ROUND_HALF_UP);
				// 每月应还利息4s5r
				BigDecimal taxMoney_4s5r = new BigDecimal(df.format(taxMoney));
				// Principal is the rounded payment minus rounded interest, so every period except
				// possibly the last pays exactly the fixed payment.
				BigDecimal principalmoney_4s5r = monthmoney_4s5r
						.subtract(taxMoney_4s5r);
				// 占每月还款本息比例
				BigDecimal monthacive = taxMoney.divide(monthmoney, 6,
						BigDecimal.ROUND_HALF_UP);
				if (i == t) principalmoney_4s5r = shengyuMoney;// 最后期修正

				totalLixi = totalLixi.add(taxMoney_4s5r);
				shengyuMoney = shengyuMoney.subtract(principalmoney_4s5r);

				map = new HashMap<String, String>();
				map.put("enddate",
						addMonths(tradingStartTime, i).substring(0, 11).trim());
				map.put("benxi",
						principalmoney_4s5r.add(taxMoney_4s5r).toString());
				map.put("benjin", principalmoney_4s5r.toString());
				map.put("lixi", taxMoney_4s5r.toString());
				map.put("sybenjin", shengyuMoney.toString());
				map.put("monthacive", df.format(monthacive));
				list.add(map);
			}

			BigDecimal totalBenxi = totalLixi.add(totalmoney);
			BigDecimal syBenxi = totalBenxi;
			BigDecimal syLixi = totalLixi;

			for (int i = 0; i < list.size(); i++)
			{
				Map<String, String> map2 = list.get(i);
				BigDecimal benxi_4s5r = new BigDecimal(map2.get("benxi"));
				BigDecimal lixi_4s5r = new BigDecimal(map2.get("lixi"));
				syBenxi = syBenxi.subtract(benxi_4s5r);
				syLixi = syLixi.subtract(lixi_4s5r);

				map2.put("sybenxi", syBenxi.toString());
				map2.put("sylixi", syLixi.toString());
			}
			rtnMap.put("totalbenxi", totalBenxi.toString());
			rtnMap.put("totallixi", totalLixi.toString());
			rtnMap.put("everysame", monthmoney_4s5r.toString());
			System.out.println("总共应还本息:" + totalBenxi.toString());
			System.out.println("总共应还利息:" + totalLixi.toString());
			System.out.println("每期应还本息:" + monthmoney_4s5r.toString());
		}
		else if ("到期一次性还款".equals(repaymenttype))
		{
			// Simple interest over all months is added to principal: 1200 × 0.009166667 × 18 +
			// 1200 formats to 1398.00, leaving 198.00 interest.
			String money = df.format(totalmoney.multiply(tax).multiply(
					time).add(totalmoney));
			String oneMonthMoney = df.format(totalmoney);
			String taxMoney = df.format(new BigDecimal(money)
					.subtract(new BigDecimal(oneMonthMoney)));

			map = new HashMap<String, String>();
			map.put("benxi", money);
			map.put("enddate",
					addMonths(tradingStartTime, t).substring(0, 11).trim());
			map.put("benjin", oneMonthMoney);
			map.put("lixi", taxMoney);
			map.put("sybenjin", "0");
			map.put("sybenxi", "0");
			map.put("sylixi", "0");

			list.add(map);
			rtnMap.put("totalbenxi", money);
			rtnMap.put("totallixi", taxMoney);
			// Here everysame carries the interest, not a monthly payment.
			rtnMap.put("everysame", taxMoney);
			System.out.println("总共应还本息:" + money);
			System.out.println("总共应还利息:" + taxMoney);
			System.out.println("每期应还利息:" + taxMoney);
		}
		for (int i = 0; i < list.size(); i++)
		{
			Map<String, String> map2 = list.get(i);
			System.out.println("第" + (i + 1) + "期" + "\t应还本息="
					+ map2.get("benxi") + "\t应还利息=" + map2.get("lixi")
					+ "\t应还本金=" + map2.get("benjin") + "\t还款后剩余本金="
					+ map2.get("sybenjin") + "\t还款后剩余本息="
					+ map2.get("sybenxi") + "\t还款后剩余利息="
					+ map2.get("sylixi") + "\t还款日期="
					+ map2.get("enddate"));
		}
		// Index 0 is the summary map and index 1 the period list; callers must cast both.
		return new Object[]{rtnMap, list};
	}

	public static void main(String[] args) throws Exception
	{
		// Sample run: 1200 at 11% a year over 18 months, equal installment.
		calculator(BigDecimal.valueOf(1200), 18, 0.11, "按月等额本息", "2013-01-29 00:00:00");
	}
}
