package media.decoder;

public final class DecoderResultCallback implements ResultCallback {
    public final int kind;
    public final lm.o_2 result;

    /**
     * All three kinds behave the same. A null string goes to a(null). Any other string goes to b
     * with the code "decoder" and the string as the message.
     */
    @Override
    public void onResult(String str) {
        switch (kind) {
            case 0:
                if (str == null) {
                    result.a ( null );
                    return;
                }
                result.b ( "decoder",
                        str,
                        null );
                return;
            case 1:
                if (str == null) {
                    result.a ( null );
                    return;
                }
                result.b ( "decoder",
                        str,
                        null );
                return;
            default:
                if (str == null) {
                    result.a ( null );
                    return;
                }
                result.b ( "decoder",
                        str,
                        null );
                return;
        }
    }

    public DecoderResultCallback(lm.o_2 resultCallback, int value) {
        this.kind =  value;
        this.result = resultCallback;
    }
}
