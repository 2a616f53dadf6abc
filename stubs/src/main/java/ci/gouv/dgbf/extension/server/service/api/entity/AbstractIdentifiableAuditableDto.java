/*
 * Stand-in for the maker's library ci.gouv.dgbf.extension, which can't be had: the identifier that
 * the gestbull-server-api entity DTOs carry.
 */
package ci.gouv.dgbf.extension.server.service.api.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

public abstract class AbstractIdentifiableAuditableDto implements Serializable {

    @Getter @Setter @Accessors(chain = true)
    private String identifier;
}
