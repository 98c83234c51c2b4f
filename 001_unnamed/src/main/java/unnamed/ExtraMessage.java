/*
 * A Message2 carrying an extra data string; the constructor sets only the type, not the content.
 */
package unnamed;

public class ExtraMessage extends Message2{

    private String data;

    public ExtraMessage(String content,int type){
        this.setType(type);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
