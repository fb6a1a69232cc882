/*
 * Stand-in for the JEX core library's jex.sys.JexSystemConfig (the maker's, not served by any registry).
 * get(path, key) reads "path/key" from the system property of that name, else from the properties file
 * named by -Djex.config (default jex.properties in the working folder).
 */
package jex.sys;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class JexSystemConfig
{
	private static Properties _props = null;

	public static synchronized String get(String path, String key)
	{
		String name = path + "/" + key;
		if (System.getProperty(name) != null) {
			return System.getProperty(name);
		}
		if (_props == null) {
			_props = new Properties();
			try (InputStream in = new FileInputStream(System.getProperty("jex.config", "jex.properties"))) {
				_props.load(in);
			} catch (IOException e) {
				// 설정 파일이 없으면 시스템 프로퍼티만 사용
			}
		}
		return _props.getProperty(name);
	}
}
