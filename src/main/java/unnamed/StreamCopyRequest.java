/*
 * As an HttpRequest operation, copies an input stream to an output stream in buffered chunks and
 * returns the request once the input is exhausted.
 */
package unnamed;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamCopyRequest extends HttpRequest.a {
    final HttpRequest request;
    final InputStream input;
    final OutputStream output;

    public StreamCopyRequest(HttpRequest request, Closeable connection, boolean close, InputStream input, OutputStream output) {
        super(connection, close);
        this.request = request;
        this.input = input;
        this.output = output;
    }

    @Override
    public Object b() throws HttpRequest.HttpRequestException, IOException {
        return a();
    }

    public HttpRequest a() throws IOException {
        byte[] buffer = new byte[HttpRequest.a(request)];
        // Each pass writes only the len bytes that read returned; neither stream is closed here.
        for (int len; (len = input.read(buffer)) != -1; ) {
            output.write(buffer, 0, len);
        }
        return this.request;
    }
}
