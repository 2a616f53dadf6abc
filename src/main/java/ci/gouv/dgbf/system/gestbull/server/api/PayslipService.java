/*
 * Declares a JAX-RS resource contract under the "bulletins" path with three POST operations that
 * each take a JSON body, plus the request and response DTOs those bodies bind to. JSON-B maps each
 * DTO's Java fields to French JSON keys ("annee", "mois", "matricule"), and the MicroProfile
 * OpenAPI annotations describe each operation. An implementing class supplies the behaviour.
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

import lombok.Getter;
import lombok.Setter;

import org.eclipse.microprofile.openapi.annotations.Operation;
import org.eclipse.microprofile.openapi.annotations.media.Content;
import org.eclipse.microprofile.openapi.annotations.media.Schema;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponse;
import org.eclipse.microprofile.openapi.annotations.tags.Tag;

/**
 * Method-level paths are appended to this one, so for example the registration-number operation is
 * served at "bulletins/matricules" relative to the application root.
 */
@Path(PayslipService.PATH)
@Tag(name = "Gestion des bulletins de salaires")
public interface PayslipService extends SpecificService {

	String PATH = "bulletins";

	/**
	 * Each IDENTIFIER constant becomes an OpenAPI operationId and each PATH constant a URL
	 * segment, so renaming one changes the published contract for clients.
	 */
	String GET_REGISTRATION_NUMBERS_IDENTIFIER = "MATRICULES";
	String GET_REGISTRATION_NUMBERS_PATH = "matricules";
	String GET_BYTES_IDENTIFIER = "OCTETS";
	String GET_BYTES_PATH = "octets";
	String SEND_DATA_TO_PAYSLIP_APPLICATION_IDENTIFIER = "ENVOI_DONNEES_VERS_APPLICATION_BULLETIN_SALAIRE";
	String SEND_DATA_TO_PAYSLIP_APPLICATION_PATH = "envoi-vers-application-bulletin-salaire";

	/**
	 * Year and month come from the JSON body rather than the query string, and the 200 response is
	 * documented with a String schema.
	 */
	@Path(GET_REGISTRATION_NUMBERS_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = GET_REGISTRATION_NUMBERS_IDENTIFIER,summary = "Obtention de matricules",description = "Ce service permet d'obtenir des matricules")
    @APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = String.class)))
	Response getRegistrationNumbers(GetRegistrationNumbersRequestDto getRegistrationNumbersRequest);
	
	/**
	 * The request is JSON, but the response is declared as an octet stream, so the body carries
	 * raw payslip bytes rather than JSON.
	 */
	@Path(GET_BYTES_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	@Operation(operationId = GET_BYTES_IDENTIFIER,summary = "Obtention d'octets de bulletin de salaire",description = "Ce service permet d'obtenir les octets d'un bulletins de salaire")
	@APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = byte[].class)))
	Response getBytes(GetBytesRequestDto getBytesRequest);
	
	/**
	 * The success body is documented as SendDataToPayslipApplicationResponseDto.
	 */
	@Path(SEND_DATA_TO_PAYSLIP_APPLICATION_PATH)
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = SEND_DATA_TO_PAYSLIP_APPLICATION_IDENTIFIER,summary = "Envoi des données des bulletins de salaire vers l'application dédiée aux bulletins de salaire",description = "Ce service permet d'envoyer les données des bulletins de salaire vers l'application dédiée aux bulletins de salaire")
    @APIResponse(responseCode = "200",content = @Content(schema = @Schema(implementation = SendDataToPayslipApplicationResponseDto.class)))
	Response sendDataToPayslipApplication(SendDataToPayslipApplicationRequestDto sendDataToPayslipApplicationRequest);
	
	/**
	 * Lombok generates the getters and setters, and JSON-B binds the fields to the keys "annee"
	 * and "mois".
	 */
	@Getter @Setter
	public static class GetRegistrationNumbersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
		
		@NotNull @JsonbProperty(JSON_YEAR)
		private Integer year;
		
		@NotNull @JsonbProperty(JSON_MONTH)
		private Integer month;
		
		/**
		 * Annotation attributes need compile-time constants, so these keys must stay static final
		 * String literals.
		 */
		public static final String JSON_YEAR = "annee";
		public static final String JSON_MONTH = "mois";
	}
	
	@Getter @Setter
	public static class GetBytesRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
		
		@NotNull @JsonbProperty(JSON_YEAR)
		private Integer year;
		
		@NotNull @JsonbProperty(JSON_MONTH)
		private Integer month;
		
		/**
		 * Unlike year and month, this field is a String, so any leading zeros in a registration
		 * number are kept.
		 */
		@NotNull @JsonbProperty(JSON_REGISTRATION_NUMBER)
		private String registrationNumber;
		
		public static final String JSON_YEAR = "annee";
		public static final String JSON_MONTH = "mois";
		public static final String JSON_REGISTRATION_NUMBER = "matricule";
	}
	
	/**
	 * JsonbPropertyOrder takes Java property names rather than JSON keys, so it uses the FIELD
	 * constants; "auditWho" is not declared in this class.
	 */
	@Getter @Setter
	@JsonbPropertyOrder({SendDataToPayslipApplicationRequestDto.FIELD_YEAR, SendDataToPayslipApplicationRequestDto.FIELD_MONTH, 
		"auditWho"})
	public static class SendDataToPayslipApplicationRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
		
		// Unlike the other two request DTOs, year and month carry no @NotNull constraint here, so
		// either may be null.
		@JsonbProperty(JSON_YEAR)
		private Integer year;
		
		@JsonbProperty(JSON_MONTH)
		private Integer month;
		
		public static final String FIELD_YEAR = "year";
		public static final String FIELD_MONTH = "month";
		public static final String JSON_YEAR = "annee";
		public static final String JSON_MONTH = "mois";
	}
	
	/**
	 * The class declares no members, so its JSON shape comes entirely from AbstractResponseDto.
	 */
	public static class SendDataToPayslipApplicationResponseDto extends AbstractResponseDto implements Serializable {

	}
}
