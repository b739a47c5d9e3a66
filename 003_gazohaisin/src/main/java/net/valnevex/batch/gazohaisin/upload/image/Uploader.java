/*
 * Uploads images over WebDAV with a Sardine implementation that sends PUT requests through an
 * HttpClient the caller supplies, so every upload shares that client and its connection pool. Only
 * the two-argument stream put does work: it streams the body, consumes the response and turns any
 * status outside 2xx, or any I/O failure, into a SardineException. Every other operation throws
 * UnsupportedOperationException.
 */
package net.valnevex.batch.gazohaisin.upload.image;

import com.googlecode.sardine.DavResource;
import com.googlecode.sardine.Sardine;
import com.googlecode.sardine.util.SardineException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 画像のWebDAVアップロード. Callers use only {@link SardineExt}.
 */
public class Uploader {

    /**
     * Sardine on a given HttpClient, so that many uploads share one connection pool (sardine's own
     * SardineImpl builds a client of its own). Only {@link #put(String, InputStream)} is
     * implemented; the other operations throw UnsupportedOperationException.
     */
    public static class SardineExt implements Sardine {

        /**
         * Owned by the caller, which builds and shuts it down; nothing here closes it.
         */
        private final AbstractHttpClient client;

        public SardineExt(AbstractHttpClient client) {
            this.client = client;
        }

        /**
         * PUTs the stream (read to its end and closed) to the url; a status other than 2xx throws.
         */
        @Override
        public void put(String url, InputStream dataStream) throws SardineException {
            HttpPut put = new HttpPut(url);
            // Length -1 marks the length as unknown, so HttpClient streams the body chunked
            // instead of sending a Content-Length, and the stream need not be measured or buffered
            // first.
            put.setEntity(new InputStreamEntity(dataStream, -1));
            try {
                // With a response handler the client releases the connection once the handler
                // returns; consuming the entity first lets the pooled connection serve the next
                // upload.
                client.execute(put, response -> {
                    EntityUtils.consume(response.getEntity());
                    int status = response.getStatusLine().getStatusCode();
                    // Any 2xx passes, e.g. 201 or 204; a redirect such as 301 or an error such as
                    // 404 throws with its status and reason.
                    if (status < 200 || status >= 300) {
                        throw new SardineException("PUT failed", url, status, response.getStatusLine().getReasonPhrase());
                    }
                    return null;
                });
            } catch (SardineException e) {
                // Rethrown unchanged so the exception carrying the status from the handler is not
                // wrapped again by the catch below.
                throw e;
            } catch (IOException e) {
                // Other I/O failures, such as a refused connection or a timeout, are wrapped so
                // callers see one exception type.
                throw new SardineException(e);
            }
        }

        @Override
        public List<DavResource> getResources(String url) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setCustomProps(String url, Map<String, String> addProps, List<String> removeProps) {
            throw new UnsupportedOperationException();
        }

        @Override
        public InputStream getInputStream(String url) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void put(String url, byte[] data) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void put(String url, byte[] data, String contentType) {
            throw new UnsupportedOperationException();
        }

        /**
         * Even the stream put with a content type is unsupported; only the two-argument form
         * works.
         */
        @Override
        public void put(String url, InputStream dataStream, String contentType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void delete(String url) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void createDirectory(String url) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void move(String sourceUrl, String destinationUrl) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void copy(String sourceUrl, String destinationUrl) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean exists(String url) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void enableCompression() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void disableCompression() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isCompressionEnabled() {
            throw new UnsupportedOperationException();
        }
    }
}
