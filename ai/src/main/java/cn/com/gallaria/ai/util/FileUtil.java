/*
 * Reads a whole file into a list of lines in one call, header included, decoding with the charset
 * named by encode.
 */
package cn.com.gallaria.ai.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * 按指定编码读取csv文件的所有行（含表头）
	 */
	public static List<String> importCsv(File file, String encode) throws IOException {
		return Files.readAllLines(file.toPath(), Charset.forName(encode));
	}

}
