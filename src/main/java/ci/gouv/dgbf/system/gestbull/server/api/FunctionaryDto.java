/*
 * Data for one functionary: email address, names, birth date and first service start date, on top
 * of the identifier and audit data inherited from the parent DTO. Each field is bound to a French
 * JSON key through the JSON_* constants, and Lombok generates setters that return this so calls
 * can be chained.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableAuditableDto;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Définition des données d'un fonctionnaire.
 *
 */
public class FunctionaryDto extends AbstractIdentifiableAuditableDto implements Serializable {

    @JsonbProperty(value = JSON_EMAIL_ADDRESS)
    @Getter @Setter @Accessors(chain = true)
    private String emailAddress;

    @JsonbProperty(value = JSON_NAMES)
    @Getter @Setter @Accessors(chain = true)
    private String names;

    @JsonbProperty(value = JSON_BIRTH_DATE)
    @Getter @Setter @Accessors(chain = true)
    private LocalDate birthDate;

    @JsonbProperty(value = JSON_FIRST_SERVICE_START_DATE)
    @Getter @Setter @Accessors(chain = true)
    private LocalDate firstServiceStartDate;

    /**
     * Narrows the inherited setter's return type so that chained calls stay on FunctionaryDto.
     */
    @Override
    public FunctionaryDto setIdentifier(String identifier) {
        return (FunctionaryDto) super.setIdentifier(identifier);
    }

    public static final String JSON_EMAIL_ADDRESS = "adresseEmail";
    public static final String JSON_NAMES = "noms";
    public static final String JSON_BIRTH_DATE = "dateNaissance";
    public static final String JSON_FIRST_SERVICE_START_DATE = "datePremierePriseService";
    /**
     * No field in this class is bound to this key. The request DTOs in FunctionaryService reuse it
     * as the JSON key for both the single registration number and the set of them.
     */
    public static final String JSON_REGISTRATION_NUMBER = "matricule";

    public static final String JSON_THIS = "fonctionnaire";
}
