/*
 * Stand-in for the maker's library ci.gouv.dgbf.extension, which can't be had: runs one call of a
 * gestbull-server-api client and turns its Response into the result.
 */
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.core.Response;

import java.util.Objects;
import java.util.function.Supplier;

public abstract class AbstractExecutableReturningResponse<T> {

    protected String identifier;

    protected Integer nullResponseStatusCode;

    protected abstract Response.Status getResponseStatus();

    protected abstract T processWhenExpectedResponseStatus(Response response);

    protected T processWhenUnexpectedResponseStatus(Response response) {
        throw buildRuntimeException(response);
    }

    protected RuntimeException buildRuntimeException(Response response) {
        return new RuntimeException(identifier + " : statut " + response.getStatus() + " : " + response.readEntity(String.class));
    }

    public T execute(Supplier<Response> supplier) {
        Response response = supplier.get();
        if (response.getStatus() == getResponseStatus().getStatusCode())
            return processWhenExpectedResponseStatus(response);
        if (Objects.equals(nullResponseStatusCode, response.getStatus()))
            return null;
        return processWhenUnexpectedResponseStatus(response);
    }
}
