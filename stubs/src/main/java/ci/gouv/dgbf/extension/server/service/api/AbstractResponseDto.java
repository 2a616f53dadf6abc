/*
 * Stand-in for the maker's library ci.gouv.dgbf.extension, which can't be had: the base of the
 * gestbull-server-api response DTOs.
 */
package ci.gouv.dgbf.extension.server.service.api;

import java.io.Serializable;

public abstract class AbstractResponseDto implements Serializable {
}
