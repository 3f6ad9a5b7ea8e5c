/*
 * Issues sequential trace numbers from 1 to 999999, wrapping back to 1 after 999999.
 */
package com.bradetro.iso8583.impl;

import com.bradetro.iso8583.TraceNumberGenerator;

/**
 * 
 * ClassName: SimpleTraceGenerator <br/>  
 * 	
 * 	系统跟踪号（System Trace Audit Number）生成实现
 * 
 */
public class SimpleTraceGenerator implements TraceNumberGenerator {

	private int value = 0;
	
	public SimpleTraceGenerator(int initialValue){
		if (initialValue < 1 || initialValue > 999999) {
			throw new IllegalArgumentException("Initial value must be between 1 and 999999");
		}
		// Stored one below the start so the first nextTrace returns initialValue; e.g. 1 stores 0,
		// so getLastTrace gives 0 until then.
		this.value = initialValue - 1;
	}
	
	@Override
	public int getLastTrace(){
		return value;
	}
	
	@Override
	public synchronized int nextTrace() {
		++value;
		if (value > 999999) {
			value = 1;
		}
		return value;
	}
}
