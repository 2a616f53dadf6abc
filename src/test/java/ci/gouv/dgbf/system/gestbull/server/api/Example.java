/*
 * Shows each client call once against a loopback GestbullServerStub and prints the results to
 * standard output, numbered 1 to 8. main loads two functionaries with full dates and a 2026-11
 * payslip for each, starts the server on a free port, and hands Jersey proxies of both services
 * aimed at that port to the two clients. The server is stopped in a finally block whatever the
 * calls do. DTO and list results are printed as JSON through describe.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import ci.gouv.dgbf.system.gestbull.server.GestbullServerStub;

import com.sun.net.httpserver.HttpServer;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.Response;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Set;

import org.glassfish.jersey.client.proxy.WebResourceFactory;

/**
 * Starts the stand-in gestbull server on 127.0.0.1, hands proxies of its two services to the two
 * clients and runs each job once.
 */
public class Example {

    public static void main(String[] arguments) {
        // Both payslips are filed under 2026-11, so step 5 lists both registration numbers, and
        // their bytes are UTF-8 text so step 6 can print them.
        GestbullServerStub server = new GestbullServerStub()
                .putFunctionary("100001A", new FunctionaryDto().setEmailAddress("kouassi@example.ci").setNames("KOUASSI Jean")
                        .setBirthDate(LocalDate.of(1980, 5, 12)).setFirstServiceStartDate(LocalDate.of(2005, 9, 1)))
                .putFunctionary("100002B", new FunctionaryDto().setEmailAddress("traore@example.ci").setNames("TRAORE Awa")
                        .setBirthDate(LocalDate.of(1990, 1, 30)).setFirstServiceStartDate(LocalDate.of(2015, 3, 2)))
                .putPayslip(2026, 11, "100001A", "bulletin 100001A 2026-11".getBytes(StandardCharsets.UTF_8))
                .putPayslip(2026, 11, "100002B", "bulletin 100002B 2026-11".getBytes(StandardCharsets.UTF_8));
        // Port 0 asks for any free port; the bound one is read back when the target is built.
        HttpServer httpServer = server.start(URI.create("http://127.0.0.1:0/"));
        try {
            WebTarget target = ClientBuilder.newClient().target("http://127.0.0.1:" + httpServer.getAddress().getPort() + "/");
            FunctionaryClient functionaryClient = new FunctionaryClient().service(WebResourceFactory.newResource(FunctionaryService.class, target));
            PayslipClient payslipClient = new PayslipClient().service(WebResourceFactory.newResource(PayslipService.class, target));

            // 999999Z is not stored, so the printed JSON array holds only the two known
            // functionaries.
            System.out.println("1. getByRegistrationNumbers: " + describe(functionaryClient.getByRegistrationNumbers(Set.of("100001A", "100002B", "999999Z"), "example", "session")));
            // The unknown lookup is concatenated as is, so it prints null when the client gives
            // null for the stub's 404.
            System.out.println("2. getByRegistrationNumber: " + describe(functionaryClient.getByRegistrationNumber("100001A", "example", "session"))
                    + ", unknown: " + functionaryClient.getByRegistrationNumber("999999Z", "example", "session"));
            System.out.println("3. getByEmailAddresses: " + describe(functionaryClient.getByEmailAddresses(Set.of("traore@example.ci"), "example", "session")));
            System.out.println("4. getByEmailAddress: " + describe(functionaryClient.getByEmailAddress("kouassi@example.ci", "example", "session"))
                    + ", unknown: " + functionaryClient.getByEmailAddress("nobody@example.ci", "example", "session"));
            System.out.println("5. getRegistrationNumbers 2026-11: " + payslipClient.getRegistrationNumbers(2026, 11, "example", "session"));
            // The bytes are decoded as UTF-8 because they were stored from UTF-8 strings; for
            // 999999Z the stub answers 404 and only the returned array's length is printed, 0 when
            // the client gives its empty array.
            System.out.println("6. getBytes 2026-11 100001A: " + new String(payslipClient.getBytes(2026, 11, "100001A", "example", "session"), StandardCharsets.UTF_8)
                    + ", unknown: " + payslipClient.getBytes(2026, 11, "999999Z", "example", "session").length + " bytes");
            // The send calls go straight to the proxied service and print the HTTP status and the
            // simple class name of the response DTO read from the body.
            Response functionaryResponse = functionaryClient.service().sendDataToFunctionaryApplication(new FunctionaryService.SendDataToFunctionaryApplicationRequestDto());
            System.out.println("7. sendDataToFunctionaryApplication: " + functionaryResponse.getStatus() + " "
                    + functionaryResponse.readEntity(FunctionaryService.SendDataToFunctionaryApplicationResponseDto.class).getClass().getSimpleName());
            Response payslipResponse = payslipClient.service().sendDataToPayslipApplication(new PayslipService.SendDataToPayslipApplicationRequestDto());
            System.out.println("8. sendDataToPayslipApplication: " + payslipResponse.getStatus() + " "
                    + payslipResponse.readEntity(PayslipService.SendDataToPayslipApplicationResponseDto.class).getClass().getSimpleName());
        } finally {
            // Runs even if a call throws, so the port is released before main ends.
            httpServer.stop(0);
        }
    }

    /**
     * Built when the class initializes, before main runs, and shared by every describe call.
     */
    private static final Jsonb JSONB = JsonbBuilder.create();

    /**
     * Takes Object so lists and single DTOs alike can be printed as JSON text.
     */
    private static String describe(Object functionaries) {
        return JSONB.toJson(functionaries);
    }
}
