/*
 * Client-side wrapper that calls the FunctionaryService REST contract to look up functionaries by
 * registration number or by email address, either one at a time or as a set. Each lookup has two
 * overloads. The first takes plain values, fills a request DTO with them and the audit user and
 * session, then delegates to the second. The second creates a fresh inner executable tagged with
 * the operation's identifier and hands it a lambda that calls the proxy returned by service().
 * Each executable names 200 OK as its response status and decodes the JSON body in
 * processWhenExpectedResponseStatus.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * Application scope means the CDI container shares one instance among every injection point in the
 * application.
 */
@ApplicationScoped
public class FunctionaryClient extends AbstractClient<FunctionaryService> implements Serializable {

    /**
     * Overrides only to narrow the return type, so a chain such as
     * client.service(proxy).getByEmailAddress(...) keeps the FunctionaryClient type; the cast
     * relies on the superclass returning this instance.
     */
    @Override
    public FunctionaryClient service(FunctionaryService service) {
        return (FunctionaryClient) super.service(service);
    }

    public List<FunctionaryDto> getByRegistrationNumbers(FunctionaryService.GetByRegistrationNumbersRequestDto request) {
        // The proxy call sits inside a lambda, so it is made only when execute invokes it rather
        // than when this line is evaluated.
        return new GetByRegistrationNumbersService().execute(() -> service().getByRegistrationNumbers(request));
    }

    public List<FunctionaryDto> getByRegistrationNumbers(Set<String> registrationNumbers, String auditWho,
                                                         String auditSession) {
        // registrationNumbers must be non-null to meet the DTO's @NotNull, but an empty set
        // satisfies that constraint.
        FunctionaryService.GetByRegistrationNumbersRequestDto request = new FunctionaryService.GetByRegistrationNumbersRequestDto();
        request.setRegistrationNumbers(registrationNumbers);
        request.setAuditWho(auditWho);
        request.setAuditSession(auditSession);
        return getByRegistrationNumbers(request);
    }

    public FunctionaryDto getByRegistrationNumber(FunctionaryService.GetByRegistrationNumberRequestDto request) {
        return new GetByRegistrationNumberService().execute(() -> service().getByRegistrationNumber(request));
    }

    public FunctionaryDto getByRegistrationNumber(String registrationNumber, String auditWho, String auditSession) {
        FunctionaryService.GetByRegistrationNumberRequestDto request = new FunctionaryService.GetByRegistrationNumberRequestDto();
        request.setRegistrationNumber(registrationNumber);
        request.setAuditWho(auditWho);
        request.setAuditSession(auditSession);
        return getByRegistrationNumber(request);
    }

    public List<FunctionaryDto> getByEmailAddresses(FunctionaryService.GetByEmailAddressesRequestDto request) {
        return new GetByEmailAddressesService().execute(() -> service().getByEmailAddresses(request));
    }

    public List<FunctionaryDto> getByEmailAddresses(Set<String> emailAddresses, String auditWho, String auditSession) {
        FunctionaryService.GetByEmailAddressesRequestDto request = new FunctionaryService.GetByEmailAddressesRequestDto();
        request.setEmailAddresses(emailAddresses);
        request.setAuditWho(auditWho);
        request.setAuditSession(auditSession);
        return getByEmailAddresses(request);
    }

    public FunctionaryDto getByEmailAddress(FunctionaryService.GetByEmailAddressRequestDto request) {
        return new GetByEmailAddressService().execute(() -> service().getByEmailAddress(request));
    }

    public FunctionaryDto getByEmailAddress(String emailAddress, String auditWho, String auditSession) {
        FunctionaryService.GetByEmailAddressRequestDto request = new FunctionaryService.GetByEmailAddressRequestDto();
        request.setEmailAddress(emailAddress);
        request.setAuditWho(auditWho);
        request.setAuditSession(auditSession);
        return getByEmailAddress(request);
    }

    /**
     * A new instance is built for each call, so its identifier and settings are never shared
     * between requests; as a non-static inner class it also keeps a reference to the enclosing
     * client.
     */
    class GetByRegistrationNumbersService extends AbstractExecutableReturningResponse<List<FunctionaryDto>> {

        public GetByRegistrationNumbersService() {
            this.identifier = FunctionaryService.GET_BY_REGISTRATION_NUMBERS_IDENTIFIER;
        }

        protected Response.Status getResponseStatus() {
            return Response.Status.OK;
        }

        @Override
        protected List<FunctionaryDto> processWhenExpectedResponseStatus(Response response) {
            // The anonymous GenericType subclass keeps the full List<FunctionaryDto> type,
            // inferred from the return type, that erasure would otherwise drop, so readEntity can
            // build typed DTOs rather than a raw list.
            return response.readEntity(new GenericType<>() {
            });
        }
    }

    class GetByRegistrationNumberService extends AbstractExecutableReturningResponse<FunctionaryDto> {

        public GetByRegistrationNumberService() {
            this.identifier = FunctionaryService.GET_BY_REGISTRATION_NUMBER_IDENTIFIER;
            // The single-item services set nullResponseStatusCode to 404, which the list services
            // leave unset; this is the only setting in which the two kinds differ.
            this.nullResponseStatusCode = Response.Status.NOT_FOUND.getStatusCode();
        }

        protected Response.Status getResponseStatus() {
            return Response.Status.OK;
        }

        @Override
        protected FunctionaryDto processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<>() {
            });
        }
    }

    class GetByEmailAddressesService extends AbstractExecutableReturningResponse<List<FunctionaryDto>> {

        public GetByEmailAddressesService() {
            this.identifier = FunctionaryService.GET_BY_EMAIL_ADDRESSES_IDENTIFIER;
        }

        protected Response.Status getResponseStatus() {
            return Response.Status.OK;
        }

        @Override
        protected List<FunctionaryDto> processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<>() {
            });
        }
    }

    class GetByEmailAddressService extends AbstractExecutableReturningResponse<FunctionaryDto> {

        public GetByEmailAddressService() {
            this.identifier = FunctionaryService.GET_BY_EMAIL_ADDRESS_IDENTIFIER;
            this.nullResponseStatusCode = Response.Status.NOT_FOUND.getStatusCode();
        }

        protected Response.Status getResponseStatus() {
            return Response.Status.OK;
        }

        @Override
        protected FunctionaryDto processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<>() {
            });
        }
    }
}
