package app.session2;

public class HandlerFactory extends DefaultProvider {

    public static final String NAME = StringDecoder.xorDecode("", 2831, 41, 95);

    @Override
    public BaseHasher resolve(String key) throws CryptoException {
        return create(key);
    }

}
