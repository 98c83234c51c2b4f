/*
 * Minimal GET handler that writes a fixed text body. It extends HttpServlet directly, so it has
 * none of BaseServlet's context fields.
 */
package com.talletia.modp.flashtransfer.server.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HelloWorldServlet extends HttpServlet {
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		PrintWriter writer = resp.getWriter();
		// append and print add no separator, so the body reads "helloworld!!!".
		writer.append("hello");
		writer.print("world!!!");
		writer.close();
	}

	private static final long serialVersionUID = 8940860239601330154L;
}
