/*
 * Year, month and registration number of a payslip, bound to the JSON keys annee, mois and
 * matricule. The class-level fluent accessors make Lombok generate year() and year(Integer), with
 * setters returning this, instead of getYear and setYear. JSON-B therefore binds the public
 * fields.
 */
package ci.gouv.dgbf.system.gestbull.server.api;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * Définition des données d'un bulletin de paie.
 *
 */
@Accessors(fluent = true, chain = true)
public class PayslipDto implements Serializable {

    @JsonbProperty(value = JSON_YEAR)
    @Getter @Setter
    public Integer year;

    @JsonbProperty(value = JSON_MONTH)
    @Getter @Setter
    public Integer month;

    @JsonbProperty(value = JSON_REGISTRATION_NUMBER)
    @Getter @Setter
    public String registrationNumber;

    public static final String JSON_YEAR = "annee";
    public static final String JSON_MONTH = "mois";
    public static final String JSON_REGISTRATION_NUMBER = "matricule";
}
