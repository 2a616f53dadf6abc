/*
 * Stand-in for the gestbull server, which can't be had here (it reads payroll data and pushes it to
 * other applications): plain in-memory implementations of FunctionaryService and PayslipService over
 * the data its caller puts in, served by Jersey's JDK HTTP server on a loopback URI.
 */
package ci.gouv.dgbf.system.gestbull.server;

import ci.gouv.dgbf.system.gestbull.server.api.FunctionaryDto;
import ci.gouv.dgbf.system.gestbull.server.api.FunctionaryService;
import ci.gouv.dgbf.system.gestbull.server.api.PayslipService;

import com.sun.net.httpserver.HttpServer;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.Validation;
import jakarta.validation.Validator;
import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;

public class GestbullServerStub {

    private static final Validator VALIDATOR = Validation.byDefaultProvider().configure()
            .messageInterpolator(new ParameterMessageInterpolator()).buildValidatorFactory().getValidator();

    private final Functionaries functionaries = new Functionaries();

    private final Payslips payslips = new Payslips();

    public GestbullServerStub putFunctionary(String registrationNumber, FunctionaryDto functionary) {
        functionaries.byRegistrationNumber.put(registrationNumber, functionary);
        return this;
    }

    public GestbullServerStub putPayslip(Integer year, Integer month, String registrationNumber, byte[] bytes) {
        payslips.bytes.put(List.of(year, month, registrationNumber), bytes);
        return this;
    }

    /**
     * Serves both services on the given loopback URI (port 0 takes a free one); the caller stops the
     * returned server.
     */
    public HttpServer start(URI uri) {
        return JdkHttpServerFactory.createHttpServer(uri, new ResourceConfig().registerInstances(functionaries, payslips));
    }

    /**
     * Answers 400 with the violations when a request misses a @NotNull key.
     */
    private static void validate(Object request) {
        Set<ConstraintViolation<Object>> violations = VALIDATOR.validate(request);
        if (!violations.isEmpty())
            throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).type(MediaType.TEXT_PLAIN)
                    .entity(violations.stream().map(violation -> violation.getPropertyPath() + " " + violation.getMessage())
                            .collect(Collectors.joining(", "))).build());
    }

    private static Response okOrNotFound(Object entity) {
        return entity == null ? Response.status(Response.Status.NOT_FOUND).build() : Response.ok(entity).build();
    }

    static class Functionaries implements FunctionaryService {

        private final Map<String, FunctionaryDto> byRegistrationNumber = new ConcurrentHashMap<>();

        private List<FunctionaryDto> withEmailAddress(Predicate<String> emailAddress) {
            return byRegistrationNumber.values().stream().filter(functionary -> emailAddress.test(functionary.getEmailAddress()))
                    .collect(Collectors.toList());
        }

        @Override
        public Response getByRegistrationNumbers(GetByRegistrationNumbersRequestDto request) {
            validate(request);
            return Response.ok(request.getRegistrationNumbers().stream().map(byRegistrationNumber::get).filter(Objects::nonNull)
                    .collect(Collectors.toList())).build();
        }

        @Override
        public Response getByRegistrationNumber(GetByRegistrationNumberRequestDto request) {
            validate(request);
            return okOrNotFound(byRegistrationNumber.get(request.getRegistrationNumber()));
        }

        @Override
        public Response getByEmailAddresses(GetByEmailAddressesRequestDto request) {
            validate(request);
            return Response.ok(withEmailAddress(request.getEmailAddresses()::contains)).build();
        }

        @Override
        public Response getByEmailAddress(GetByEmailAddressRequestDto request) {
            validate(request);
            return okOrNotFound(withEmailAddress(request.getEmailAddress()::equals).stream().findFirst().orElse(null));
        }

        @Override
        public Response sendDataToFunctionaryApplication(SendDataToFunctionaryApplicationRequestDto request) {
            validate(request);
            return Response.ok(new SendDataToFunctionaryApplicationResponseDto()).build();
        }
    }

    static class Payslips implements PayslipService {

        /**
         * Payslip bytes by [year, month, registration number].
         */
        private final Map<List<Object>, byte[]> bytes = new ConcurrentHashMap<>();

        @Override
        public Response getRegistrationNumbers(GetRegistrationNumbersRequestDto request) {
            validate(request);
            List<Object> yearAndMonth = List.of(request.getYear(), request.getMonth());
            return Response.ok(bytes.keySet().stream().filter(key -> key.subList(0, 2).equals(yearAndMonth))
                    .map(key -> key.get(2)).collect(Collectors.toSet())).build();
        }

        @Override
        public Response getBytes(GetBytesRequestDto request) {
            validate(request);
            return okOrNotFound(bytes.get(List.of(request.getYear(), request.getMonth(), request.getRegistrationNumber())));
        }

        @Override
        public Response sendDataToPayslipApplication(SendDataToPayslipApplicationRequestDto request) {
            validate(request);
            return Response.ok(new SendDataToPayslipApplicationResponseDto()).build();
        }
    }
}
