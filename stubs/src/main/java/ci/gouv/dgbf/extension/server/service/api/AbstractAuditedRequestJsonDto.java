/*
 * Stand-in for the maker's library ci.gouv.dgbf.extension, which can't be had: the audit data that
 * the gestbull-server-api request DTOs carry.
 */
package ci.gouv.dgbf.extension.server.service.api;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public abstract class AbstractAuditedRequestJsonDto implements Serializable {

    private String auditWho;

    private String auditSession;
}
