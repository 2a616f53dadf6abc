/*
 * Stand-in for the maker's library ci.gouv.dgbf.extension, which can't be had: the type the
 * gestbull-server-api service interfaces extend.
 */
package ci.gouv.dgbf.extension.server.service.api;

public interface SpecificService {
}
