package app.session2;

public class IntFormatter {

    public static String formatInts(int one, int two, int three){
        return StringDecoder.xorDecode("",one,two,three);
    }
    
}
