/*
 * Runs the functionary and payslip clients end to end over HTTP against an in-memory
 * GestbullServerStub on the loopback address, started once for the whole class. start fills the
 * stub with two functionaries and two payslips, binds it, and gives each client a Jersey proxy of
 * its service aimed at the bound port. Each test then calls the clients, or the proxies directly,
 * and checks the result against that data. Tests only read the shared stub data, so their order
 * does not matter.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.extension.core.Constant;
import ci.gouv.dgbf.system.gestbull.server.GestbullServerStub;

import com.sun.net.httpserver.HttpServer;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.WebTarget;
import jakarta.ws.rs.core.Response;

import java.net.URI;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.glassfish.jersey.client.proxy.WebResourceFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientsTest {

    /**
     * assertArrayEquals compares every entry, so each of these bytes, including the zero and
     * negative ones, must come back over HTTP unchanged.
     */
    static final byte[] PAYSLIP = {37, 80, 68, 70, 0, -1};

    static HttpServer server;
    static FunctionaryClient functionaryClient;
    static PayslipClient payslipClient;

    @BeforeAll
    static void start() {
        // 100002B is stored without dates, and its only payslip is for 2026-10, not 2026-11;
        // getRegistrationNumbers and the not-found getBytes case rely on that split.
        server = new GestbullServerStub()
                .putFunctionary("100001A", new FunctionaryDto().setEmailAddress("kouassi@example.ci").setNames("KOUASSI Jean")
                        .setBirthDate(LocalDate.of(1980, 5, 12)).setFirstServiceStartDate(LocalDate.of(2005, 9, 1)))
                .putFunctionary("100002B", new FunctionaryDto().setEmailAddress("traore@example.ci").setNames("TRAORE Awa"))
                .putPayslip(2026, 11, "100001A", PAYSLIP)
                .putPayslip(2026, 10, "100002B", PAYSLIP)
                .start(URI.create("http://127.0.0.1:0/"));
        // The URI passed to start has port 0, so the port actually bound is read back from the
        // server before the target is built.
        WebTarget target = ClientBuilder.newClient().target("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // WebResourceFactory returns a proxy implementing the service interface whose method calls
        // become HTTP requests on target.
        functionaryClient = new FunctionaryClient().service(WebResourceFactory.newResource(FunctionaryService.class, target));
        payslipClient = new PayslipClient().service(WebResourceFactory.newResource(PayslipService.class, target));
    }

    @AfterAll
    static void stop() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Compares names as a set because the stub's list order follows iteration of the request's
     * Set.of, which is not fixed.
     */
    static Set<String> names(List<FunctionaryDto> functionaries) {
        return functionaries.stream().map(FunctionaryDto::getNames).collect(Collectors.toSet());
    }

    @Test
    void getByRegistrationNumbers() {
        // The stub maps each requested number to its stored functionary and drops those it lacks,
        // so 999999Z adds nothing and two names remain.
        assertEquals(Set.of("KOUASSI Jean", "TRAORE Awa"),
                names(functionaryClient.getByRegistrationNumbers(Set.of("100001A", "100002B", "999999Z"), "test", "session")));
    }

    @Test
    void getByRegistrationNumber() {
        FunctionaryDto functionary = functionaryClient.getByRegistrationNumber("100001A", "test", "session");
        assertEquals("kouassi@example.ci", functionary.getEmailAddress());
        assertEquals(LocalDate.of(1980, 5, 12), functionary.getBirthDate());
        assertEquals(LocalDate.of(2005, 9, 1), functionary.getFirstServiceStartDate());
    }

    @Test
    void getByEmailAddresses() {
        assertEquals(Set.of("TRAORE Awa"),
                names(functionaryClient.getByEmailAddresses(Set.of("traore@example.ci", "nobody@example.ci"), "test", "session")));
    }

    @Test
    void getByEmailAddress() {
        assertEquals("KOUASSI Jean", functionaryClient.getByEmailAddress("kouassi@example.ci", "test", "session").getNames());
    }

    @Test
    void singleLookupsGiveNullWhenNotFound() {
        // The stub answers 404 for an unknown key, and the test expects the client to give null
        // rather than throw.
        assertNull(functionaryClient.getByRegistrationNumber("999999Z", "test", "session"));
        assertNull(functionaryClient.getByEmailAddress("nobody@example.ci", "test", "session"));
    }

    @Test
    void getRegistrationNumbers() {
        // The stub keeps keys whose year and month equal 2026 and 11; 100002B's payslip is under
        // month 10, so only 100001A is listed.
        assertEquals(Set.of("100001A"), payslipClient.getRegistrationNumbers(2026, 11, "test", "session"));
    }

    @Test
    void getBytes() {
        assertArrayEquals(PAYSLIP, payslipClient.getBytes(2026, 11, "100001A", "test", "session"));
    }

    @Test
    void getBytesGivesEmptyArrayWhenNotFoundAndThrowsOnOtherStatus() {
        // Nothing is stored for 100001A in 2026-10, so the stub answers 404; assertSame demands
        // the shared empty-array constant itself, not just any empty array.
        assertSame(Constant.PRIMITIVES_BYTES_ARRAY, payslipClient.getBytes(2026, 10, "100001A", "test", "session"));
        // The test expects a null registration number to be rejected with 400 and that status to
        // appear in the exception message.
        RuntimeException exception = assertThrows(RuntimeException.class,
                () -> payslipClient.getBytes(2026, 11, null, "test", "session"));
        assertTrue(exception.getMessage().contains("400"), exception.getMessage());
    }

    @Test
    void sendDataToFunctionaryApplication() {
        // Calls the proxied service directly, skipping the client, so the raw Response status is
        // checked.
        Response response = functionaryClient.service()
                .sendDataToFunctionaryApplication(new FunctionaryService.SendDataToFunctionaryApplicationRequestDto());
        assertEquals(200, response.getStatus());
        assertNotNull(response.readEntity(FunctionaryService.SendDataToFunctionaryApplicationResponseDto.class));
    }

    @Test
    void sendDataToPayslipApplicationWithoutYearAndMonth() {
        // Year and month stay unset yet 200 is expected, so neither may be a required key.
        Response response = payslipClient.service()
                .sendDataToPayslipApplication(new PayslipService.SendDataToPayslipApplicationRequestDto());
        assertEquals(200, response.getStatus());
        assertNotNull(response.readEntity(PayslipService.SendDataToPayslipApplicationResponseDto.class));
    }

    @Test
    void jsonKeys() throws Exception {
        try (Jsonb jsonb = JsonbBuilder.create()) {
            FunctionaryDto functionary = new FunctionaryDto().setEmailAddress("a@example.ci").setNames("A")
                    .setBirthDate(LocalDate.of(1980, 5, 12)).setFirstServiceStartDate(LocalDate.of(2005, 9, 1));
            // Reading the JSON back into a Map compares only key names, which must be the French
            // JSON names rather than the Java property names.
            assertEquals(Set.of("adresseEmail", "noms", "dateNaissance", "datePremierePriseService"),
                    jsonb.fromJson(jsonb.toJson(functionary), Map.class).keySet());
            assertEquals(Set.of("annee", "mois", "matricule"),
                    jsonb.fromJson(jsonb.toJson(new PayslipDto().year(2026).month(11).registrationNumber("100001A")), Map.class).keySet());
            PayslipService.GetBytesRequestDto request = new PayslipService.GetBytesRequestDto();
            request.setYear(2026);
            request.setMonth(11);
            request.setRegistrationNumber("100001A");
            request.setAuditWho("test");
            // auditSession is left null and JSON-B omits null properties by default, so auditWho
            // is the only audit key expected.
            assertEquals(Set.of("annee", "mois", "matricule", "auditWho"), jsonb.fromJson(jsonb.toJson(request), Map.class).keySet());
        }
    }
}
