package crypto.aead;

import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;

import java.security.GeneralSecurityException;

/**
 * Turns the enums of Tink's key protos into the values of Tink's key objects, as Tink's own proto
 * serializers do (their converters are private).
 */
public final class HashConverter {
    private HashConverter() {
    }

    public static AesCtrHmacAeadParameters.HashType convertHash(HashType hash) throws GeneralSecurityException {
        switch (hash) {
            case SHA1: return AesCtrHmacAeadParameters.HashType.SHA1;
            case SHA224: return AesCtrHmacAeadParameters.HashType.SHA224;
            case SHA256: return AesCtrHmacAeadParameters.HashType.SHA256;
            case SHA384: return AesCtrHmacAeadParameters.HashType.SHA384;
            case SHA512: return AesCtrHmacAeadParameters.HashType.SHA512;
            default: throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
        }
    }

    /** TINK gives tink, CRUNCHY and LEGACY give crunchy, RAW gives noPrefix; any other prefix fails. */
    public static <V> V convertVariant(OutputPrefixType prefix, V tink, V crunchy, V noPrefix)
            throws GeneralSecurityException {
        switch (prefix) {
            case TINK: return tink;
            case CRUNCHY:
            case LEGACY: return crunchy;
            case RAW: return noPrefix;
            default: throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix.getNumber());
        }
    }
}
