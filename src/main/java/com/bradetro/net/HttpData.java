/*
 * Collects name/value pairs in insertion order and renders them as a form string that always
 * starts with version=1.0.
 */
package com.bradetro.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 
 * ClassName: HttpData <br/>
 * 
 * 
 */
public class HttpData {

	private ArrayList<String[]> arrayList;

	public HttpData() {
		arrayList = new ArrayList<String[]>();
	}

	public void put(String name, String value) {
		String[] strs = new String[] { name, value };
		arrayList.add(strs);

	}

	public String getData(String charset) throws UnsupportedEncodingException {
		StringBuffer rtn = new StringBuffer();
		rtn.append("version=1.0");

		int i = arrayList.size();
		for (int j = 0; j < i; j++) {
			String[] array = arrayList.get(j);
			// Only values are URL-encoded in the given charset and names are added as given, e.g.
			// put("a","x y") yields version=1.0&a=x+y.
			rtn.append('&').append(array[0]).append('=')
					.append(URLEncoder.encode(array[1], charset));
		}

		return rtn.toString();
	}

	/**
	 * @return the arrayList
	 */
	public ArrayList<String[]> getArrayList() {
		return arrayList;
	}

}
