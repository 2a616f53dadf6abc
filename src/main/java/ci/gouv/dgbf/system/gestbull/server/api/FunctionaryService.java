/*
 * JAX-RS contract for the functionary endpoints, and the interface that FunctionaryClient calls
 * through service(). Every operation is a POST that consumes and produces JSON under the
 * fonctionnaires path, each with its own sub-path. Each takes a request DTO that carries the
 * lookup keys plus the audit data from AbstractAuditedRequestJsonDto. Each identifier constant is
 * used here as the OpenAPI operationId, and for the four lookups also as the identifier of the
 * matching executable in FunctionaryClient. The nested request DTOs reuse FunctionaryDto's JSON
 * key constants, so requests and responses share the same French field names.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractAuditedRequestJsonDto;
import ci.gouv.dgbf.extension.server.service.api.AbstractResponseDto;
import ci.gouv.dgbf.extension.server.service.api.SpecificService;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;
import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.eclipse.microprofile.openapi.annotations.Operation;
import org.eclipse.microprofile.openapi.annotations.media.Content;
import org.eclipse.microprofile.openapi.annotations.media.Schema;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponse;
import org.eclipse.microprofile.openapi.annotations.tags.Tag;

@Path(FunctionaryService.PATH)
@Tag(name = "Gestion des fonctionnaires")
public interface FunctionaryService extends SpecificService {

    String PATH = "fonctionnaires";

    /**
     * Renaming an identifier changes both the OpenAPI operationId and the identifier reported by
     * the matching FunctionaryClient executable.
     */
    String GET_BY_REGISTRATION_NUMBERS_IDENTIFIER = "OBTENTION_FONCTIONNAIRES_PAR_MATRICULES";
    String GET_BY_REGISTRATION_NUMBERS_PATH = "par-matricules";

    String GET_BY_REGISTRATION_NUMBER_IDENTIFIER = "OBTENTION_FONCTIONNAIRE_PAR_MATRICULE";
    String GET_BY_REGISTRATION_NUMBER_PATH = "par-matricule";

    String GET_BY_EMAIL_ADDRESSES_IDENTIFIER = "OBTENTION_FONCTIONNAIRE_PAR_ADRESSES_EMAIL";
    String GET_BY_EMAIL_ADDRESSES_PATH = "par-adresses-email";

    String GET_BY_EMAIL_ADDRESS_IDENTIFIER = "OBTENTION_FONCTIONNAIRE_PAR_ADRESSE_EMAIL";
    String GET_BY_EMAIL_ADDRESS_PATH = "par-adresse-email";

    /**
     * FunctionaryClient has no wrapper for this operation.
     */
    String SEND_DATA_TO_FUNCTIONARY_APPLICATION_IDENTIFIER = "ENVOI_DONNEES_VERS_APPLICATION_FONCTIONNAIRE";
    String SEND_DATA_TO_FUNCTIONARY_APPLICATION_PATH = "envoi-vers-application-fonctionnaire";

    /**
     * The lookups are POSTs, so the keys travel in the JSON body rather than in the URL;
     * FunctionaryClient reads the 200 body of this one as a List<FunctionaryDto>.
     */
    @Path(FunctionaryService.GET_BY_REGISTRATION_NUMBERS_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)

    /* Swagger Documentation */
    @Operation(
            operationId = FunctionaryService.GET_BY_REGISTRATION_NUMBERS_IDENTIFIER,
            summary = "Obtention des fonctionnaires par leurs matricules",
            description = "Ce service permet d'obtenir des fonctionnaires par leurs matricules"
    )
    @APIResponse(
            responseCode = "200",
            content = @Content(
                    schema = @Schema(
                            implementation = FunctionaryDto.class
                    )
            )
    )
    Response getByRegistrationNumbers(GetByRegistrationNumbersRequestDto request);

    /**
     * Single lookup: the client reads the 200 body as one FunctionaryDto and gives its executable
     * a 404 null-response status code.
     */
    @Path(FunctionaryService.GET_BY_REGISTRATION_NUMBER_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)

    /* Swagger Documentation */
    @Operation(
            operationId = FunctionaryService.GET_BY_REGISTRATION_NUMBER_IDENTIFIER,
            summary = "Obtention d'un fonctionnaire par matricule",
            description = "Ce service permet d'obtenir un fonctionnaire par matricule"
    )
    @APIResponse(
            responseCode = "200",
            content = @Content(
                    schema = @Schema(
                            implementation = FunctionaryDto.class
                    )
            )
    )
    Response getByRegistrationNumber(GetByRegistrationNumberRequestDto request);

    /**
     * The set of email addresses is sent under the adresseEmail key, the same key FunctionaryDto
     * uses for a single address.
     */
    @Path(FunctionaryService.GET_BY_EMAIL_ADDRESSES_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)

    /* Swagger Documentation */
    @Operation(
            operationId = FunctionaryService.GET_BY_EMAIL_ADDRESSES_IDENTIFIER,
            summary = "Obtention de fonctionnaires par adresses email",
            description = "Ce service permet d'obtenir des fonctionnaires par adresses email"
    )
    @APIResponse(
            responseCode = "200",
            content = @Content(
                    schema = @Schema(
                            implementation = FunctionaryDto.class
                    )
            )
    )
    Response getByEmailAddresses(GetByEmailAddressesRequestDto request);

    @Path(FunctionaryService.GET_BY_EMAIL_ADDRESS_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)

    /* Swagger Documentation */
    @Operation(
            operationId = FunctionaryService.GET_BY_EMAIL_ADDRESS_IDENTIFIER,
            summary = "Obtention d'un fonctionnaire par adresse email",
            description = "Ce service permet d'obtenir un fonctionnaire par adresse email"
    )
    @APIResponse(
            responseCode = "200",
            content = @Content(
                    schema = @Schema(
                            implementation = FunctionaryDto.class
                    )
            )
    )
    Response getByEmailAddress(GetByEmailAddressRequestDto request);

    /**
     * The request carries only inherited audit fields. The response type adds nothing to
     * AbstractResponseDto, since both nested classes have empty bodies.
     */
    @Path(FunctionaryService.SEND_DATA_TO_FUNCTIONARY_APPLICATION_PATH)
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)

    /* Swagger Documentation */
    @Operation(
            operationId = FunctionaryService.SEND_DATA_TO_FUNCTIONARY_APPLICATION_IDENTIFIER,
            summary = "Envoi des données des fonctionnaires vers l'application dédiée aux fonctionnaires",
            description = "Ce service permet d'envoyer les données des fonctionnaires vers l'application dédiée aux fonctionnaires"
    )
    @APIResponse(
            responseCode = "200",
            content = @Content(
                    schema = @Schema(
                            implementation = SendDataToFunctionaryApplicationResponseDto.class
                    )
            )
    )
    Response sendDataToFunctionaryApplication(SendDataToFunctionaryApplicationRequestDto request);

    /* GetByRegistrationNumbersRequestDto */

    @JsonbPropertyOrder({
            // The order names the Java field, through the FIELD_ constant, rather than the JSON
            // key, followed by the inherited auditWho; JSON-B writes these properties in that
            // order.
            GetByRegistrationNumbersRequestDto.FIELD_REGISTRATION_NUMBERS,
            "auditWho",
    })
    class GetByRegistrationNumbersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

        // @NotNull rejects a missing set when Bean Validation runs on the request, but an empty
        // set passes the constraint.
        @NotNull
        @JsonbProperty(JSON_REGISTRATION_NUMBERS)
        @Getter @Setter
        private Set<String> registrationNumbers;

        public static final String FIELD_REGISTRATION_NUMBERS = "registrationNumbers";
        // A plural field under a singular key: a request with two numbers serializes as
        // {"matricule": ["M1", "M2"]}, because this constant is FunctionaryDto's key for a single
        // registration number.
        public static final String JSON_REGISTRATION_NUMBERS = FunctionaryDto.JSON_REGISTRATION_NUMBER;
    }

    /* GetByRegistrationNumberRequestDto */

    @JsonbPropertyOrder({
            GetByRegistrationNumberRequestDto.FIELD_REGISTRATION_NUMBER,
            "auditWho",
    })
    class GetByRegistrationNumberRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

        // Uses the same matricule key as the plural request, so the two bodies differ only in
        // whether the value is a string or an array.
        @NotNull
        @JsonbProperty(JSON_REGISTRATION_NUMBER)
        @Getter @Setter
        private String registrationNumber;

        // Must equal the Java field name, because @JsonbPropertyOrder refers to the field through
        // it. Renaming the field without changing this constant leaves the declared order naming a
        // property that no longer exists.
        public static final String FIELD_REGISTRATION_NUMBER = "registrationNumber";
        public static final String JSON_REGISTRATION_NUMBER = FunctionaryDto.JSON_REGISTRATION_NUMBER;
    }

    /* GetByEmailAddressesRequestDto */

    @JsonbPropertyOrder({
            GetByEmailAddressesRequestDto.FIELD_EMAIL_ADDRESSES,
            "auditWho",
    })
    class GetByEmailAddressesRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

        @NotNull
        @JsonbProperty(JSON_EMAIL_ADDRESSES)
        @Getter @Setter
        private Set<String> emailAddresses;

        public static final String FIELD_EMAIL_ADDRESSES = "emailAddresses";
        // As with the registration numbers, the set of addresses is sent under the singular
        // adresseEmail key.
        public static final String JSON_EMAIL_ADDRESSES = FunctionaryDto.JSON_EMAIL_ADDRESS;
    }

    /* GetByEmailAddressRequestDto */

    @JsonbPropertyOrder({
            GetByEmailAddressRequestDto.FIELD_EMAIL_ADDRESS,
            "auditWho",
    })
    class GetByEmailAddressRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

        @NotNull
        @JsonbProperty(JSON_EMAIL_ADDRESS)
        @Getter @Setter
        private String emailAddress;

        public static final String FIELD_EMAIL_ADDRESS = "emailAddress";
        public static final String JSON_EMAIL_ADDRESS = FunctionaryDto.JSON_EMAIL_ADDRESS;
    }

    /* SendDataToFunctionaryApplicationRequestDto */

    @JsonbPropertyOrder({
            "auditWho",
    })
    class SendDataToFunctionaryApplicationRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
    }

    /* SendDataToFunctionaryApplicationResponseDto */

    class SendDataToFunctionaryApplicationResponseDto extends AbstractResponseDto implements Serializable {
    }
}
