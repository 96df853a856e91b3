/*
 * Immutable value holder for twelve nullable device and build attributes, compared, hashed and
 * printed field by field in one fixed order. equals and hashCode read the same twelve fields, so
 * two instances that are equal also hash the same. toString lists the fields in that same order.
 * Instances are built only through the constructor, since every field is final.
 */
package app.logging.proto;

import java.util.Objects;

public final class AndroidClientInfo extends AndroidClientInfoBase {

    /**
     * Boxed so that a missing value can stay null. equals uses Objects.equals on it and hashCode
     * maps null to 0, as for the string fields.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Stores each argument as given, nulls included. Nothing is checked or copied here, and the
     * argument order matches the field order.
     */
    public AndroidClientInfo(
            Integer sdkVersion,
            String model,
            String hardware,
            String device,
            String product,
            String osBuild,
            String manufacturer,
            String fingerprint,
            String locale,
            String country,
            String mccMnc,
            String applicationBuild
    ) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity short-circuit: the same instance is equal without reading any field.
        if (other == this) {
            return true;
        }
        if (!(other instanceof AndroidClientInfoBase)) {
            return false;
        }
        AndroidClientInfoBase that = (AndroidClientInfoBase) other;

        // Fields are compared in declaration order with Objects.equals, so two nulls match and
        // evaluation stops at the first field that differs.
        return Objects.equals(this.sdkVersion, ((AndroidClientInfo) that).sdkVersion)
                && Objects.equals(this.model, ((AndroidClientInfo) that).model)
                && Objects.equals(this.hardware, ((AndroidClientInfo) that).hardware)
                && Objects.equals(this.device, ((AndroidClientInfo) that).device)
                && Objects.equals(this.product, ((AndroidClientInfo) that).product)
                && Objects.equals(this.osBuild, ((AndroidClientInfo) that).osBuild)
                && Objects.equals(this.manufacturer, ((AndroidClientInfo) that).manufacturer)
                && Objects.equals(this.fingerprint, ((AndroidClientInfo) that).fingerprint)
                && Objects.equals(this.locale, ((AndroidClientInfo) that).locale)
                && Objects.equals(this.country, ((AndroidClientInfo) that).country)
                && Objects.equals(this.mccMnc, ((AndroidClientInfo) that).mccMnc)
                && Objects.equals(this.applicationBuild, ((AndroidClientInfo) that).applicationBuild);
    }

    @Override
    public final int hashCode() {
        // Each field contributes its own hashCode, or 0 when null, so an all-null instance hashes
        // only from the constant chain below.
        int sdkVersionHash = this.sdkVersion == null ? 0 : this.sdkVersion.hashCode();
        int modelHash = this.model == null ? 0 : this.model.hashCode();
        int hardwareHash = this.hardware == null ? 0 : this.hardware.hashCode();
        int deviceHash = this.device == null ? 0 : this.device.hashCode();
        int productHash = this.product == null ? 0 : this.product.hashCode();
        int osBuildHash = this.osBuild == null ? 0 : this.osBuild.hashCode();
        int manufacturerHash = this.manufacturer == null ? 0 : this.manufacturer.hashCode();
        int fingerprintHash = this.fingerprint == null ? 0 : this.fingerprint.hashCode();
        int localeHash = this.locale == null ? 0 : this.locale.hashCode();
        int countryHash = this.country == null ? 0 : this.country.hashCode();
        int mccMncHash = this.mccMnc == null ? 0 : this.mccMnc.hashCode();
        int applicationBuildHash = this.applicationBuild == null ? 0 : this.applicationBuild.hashCode();

        // Folds the twelve hashes left to right: start with sdkVersionHash ^ 1000003, then for
        // each next field multiply by 1000003 and XOR that field's hash in. Int overflow wraps
        // under Java's int arithmetic and is part of the mixing. For sdkVersion 0 and all other
        // fields null, the first step gives (0 ^ 1000003) * 1000003, and each later step
        // multiplies again and XORs in 0. Order matters, so swapping two field values usually
        // changes the result.
        return (((((((((((sdkVersionHash ^ 1000003) * 1000003
                ^ modelHash) * 1000003
                ^ hardwareHash) * 1000003
                ^ deviceHash) * 1000003
                ^ productHash) * 1000003
                ^ osBuildHash) * 1000003
                ^ manufacturerHash) * 1000003
                ^ fingerprintHash) * 1000003
                ^ localeHash) * 1000003
                ^ countryHash) * 1000003
                ^ mccMncHash) * 1000003
                ^ applicationBuildHash;
    }

    @Override
    public final String toString() {
        // Builds the text by string concatenation, so null fields appear as the word null.
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion
                + ", model=" + this.model
                + ", hardware=" + this.hardware
                + ", device=" + this.device
                + ", product=" + this.product
                + ", osBuild=" + this.osBuild
                + ", manufacturer=" + this.manufacturer
                + ", fingerprint=" + this.fingerprint
                + ", locale=" + this.locale
                + ", country=" + this.country
                + ", mccMnc=" + this.mccMnc
                + ", applicationBuild=" + this.applicationBuild + "}";
    }
}
