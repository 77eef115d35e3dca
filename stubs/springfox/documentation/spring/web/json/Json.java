// Stands in for springfox's Json (springfox-spring-web, a Spring server library with no place in an
// Android build): a JSON text kept as it is, which the JSON writer copies out unquoted.
package springfox.documentation.spring.web.json;

public class Json {
    private final String value;

    public Json(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
