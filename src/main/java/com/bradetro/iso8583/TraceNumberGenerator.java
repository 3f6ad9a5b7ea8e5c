package com.bradetro.iso8583;

/**
 * 
 * ClassName: TraceNumberGenerator <br/>  
 * 
 * 	系统跟踪号（System Trace Audit Number）生成器
 * 
 */
public interface TraceNumberGenerator {
	public int nextTrace();//返回下一个序号
	
	public int getLastTrace();//返回最后一个序号
}
