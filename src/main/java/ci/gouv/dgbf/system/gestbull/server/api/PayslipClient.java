/*
 * Client wrapper over PayslipService with two calls: one fetches the set of registration numbers
 * for a year and month, the other fetches the bytes for a year, month and registration number. As
 * in FunctionaryClient, each value-based overload builds a request DTO with the audit user and
 * session and delegates to the DTO overload. That overload runs a fresh executable around a lambda
 * that calls the service proxy. The byte download handles failure differently: a 404 yields
 * Constant.PRIMITIVES_BYTES_ARRAY instead of an exception.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import ci.gouv.dgbf.extension.core.Constant;
import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.Set;

@ApplicationScoped
public class PayslipClient extends AbstractClient<PayslipService> implements Serializable {

    @Override
    public PayslipClient service(PayslipService service) {
        return (PayslipClient) super.service(service);
    }

    public Set<String> getRegistrationNumbers(PayslipService.GetRegistrationNumbersRequestDto request) {
        return new GetRegistrationNumbersService().execute(() -> service().getRegistrationNumbers(request));
    }

    public Set<String> getRegistrationNumbers(Integer year, Integer month, String auditWho,
                                              String auditSession) {
        PayslipService.GetRegistrationNumbersRequestDto request = new PayslipService.GetRegistrationNumbersRequestDto();
        request.setYear(year);
        request.setMonth(month);
        request.setAuditWho(auditWho);
        request.setAuditSession(auditSession);
        return getRegistrationNumbers(request);
    }

    public byte[] getBytes(PayslipService.GetBytesRequestDto request) {
        return new GetBytesService().execute(() -> service().getBytes(request));
    }

    public byte[] getBytes(Integer year, Integer month, String registrationNumber, String auditWho,
                           String auditSession) {
        PayslipService.GetBytesRequestDto request = new PayslipService.GetBytesRequestDto();
        request.setYear(year);
        request.setMonth(month);
        request.setRegistrationNumber(registrationNumber);
        request.setAuditWho(auditWho);
        request.setAuditSession(auditSession);
        return getBytes(request);
    }

    class GetRegistrationNumbersService extends AbstractExecutableReturningResponse<Set<String>> {

        public GetRegistrationNumbersService() {
            this.identifier = PayslipService.GET_REGISTRATION_NUMBERS_IDENTIFIER;
        }

        protected Response.Status getResponseStatus() {
            return Response.Status.OK;
        }

        @Override
        protected Set<String> processWhenExpectedResponseStatus(Response response) {
            // GenericType keeps the Set<String> element type that readEntity needs.
            return response.readEntity(new GenericType<>() {
            });
        }
    }

    class GetBytesService extends AbstractExecutableReturningResponse<byte[]> {

        public GetBytesService() {
            this.identifier = PayslipService.GET_BYTES_IDENTIFIER;
        }

        protected Response.Status getResponseStatus() {
            return Response.Status.OK;
        }

        @Override
        protected byte[] processWhenExpectedResponseStatus(Response response) {
            // A plain class literal is enough here because byte[] has no type parameter, unlike
            // the Set read by GetRegistrationNumbersService.
            return response.readEntity(byte[].class);
        }

        /**
         * A 404 returns the shared byte-array constant, so callers receive a value instead of an
         * exception. Any other status that reaches this method, such as 500, is turned into a
         * RuntimeException by buildRuntimeException and thrown.
         */
        @Override
        protected byte[] processWhenUnexpectedResponseStatus(Response response) {
            if (response.getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                return Constant.PRIMITIVES_BYTES_ARRAY;
            }
            throw buildRuntimeException(response);
        }
    }
}
