package com.bradetro.excel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置Excel表单中表头对应的名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.METHOD })
public @interface ExcelResources {
	/**
	 * 对应Excel表单中表头列标题
	 */
	public String title();

	/**
	 * 排列顺序，按照升序排列，默认为9999
	 */
	public int order() default 9999;
}
