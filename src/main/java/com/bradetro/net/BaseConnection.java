/*
 * Gives subclasses a read that drains a stream into one byte array through a buffer whose size can
 * be set.
 */
package com.bradetro.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseConnection {

	private int bufferSize = 1024 * 4;// 默认读取数据缓冲区大小

	/**
	 * read from InputStream and return byte array
	 */
	public byte[] read(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] array = new byte[bufferSize];
		// Loops until read returns -1 at end of stream, so the call blocks until the peer closes
		// its side.
		for (int i = is.read(array); i != -1; i = is.read(array)) {
			baos.write(array, 0, i);
		}
		baos.flush();
		return baos.toByteArray();
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public void setBufferSize(int bufferSize) {
		this.bufferSize = bufferSize;
	}

}
