/*
 * Stand-in for the maker's library ci.gouv.dgbf.extension, which can't be had: only the member the
 * gestbull-server-api files use.
 */
package ci.gouv.dgbf.extension.core;

public interface Constant {

    byte[] PRIMITIVES_BYTES_ARRAY = new byte[0];
}
