/*
 * Stand-in for the maker's library ci.gouv.dgbf.extension, which can't be had: holds the service
 * that the caller hands to a gestbull-server-api client.
 */
package ci.gouv.dgbf.extension.server.service.api;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

public abstract class AbstractClient<S> implements Serializable {

    @Getter @Setter @Accessors(fluent = true, chain = true)
    private S service;
}
