/*
 * Stand-in for the JEX core library's jex.resource.net.socket.JexSocketReader (the maker's, not served by any registry).
 * A socket that carries one JSON a line, in UTF-8.
 */
package jex.resource.net.socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class JexSocketReader
{
	private final Socket _socket;
	private final BufferedReader _reader;
	private final Writer _writer;

	public JexSocketReader(Socket socket) throws IOException
	{
		_socket = socket;
		_reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		_writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
	}

	/** address 는 host:port */
	public JexSocketReader(String address) throws IOException
	{
		this(new Socket(address.substring(0, address.lastIndexOf(':')), Integer.parseInt(address.substring(address.lastIndexOf(':') + 1))));
	}

	public String readLine() throws IOException
	{
		return _reader.readLine();
	}

	public void writeLine(String line, boolean flush) throws IOException
	{
		_writer.write(line);
		_writer.write('\n');
		if (flush) {
			_writer.flush();
		}
	}

	public void close()
	{
		try {
			_socket.close();
		} catch (IOException e) {
			// 이미 닫힘
		}
	}
}
