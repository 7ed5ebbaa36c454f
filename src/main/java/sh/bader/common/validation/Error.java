package sh.bader.common.validation;

import java.util.Arrays;
import java.util.List;

/**
 * A validation error: the path of what failed, a message code and the arguments for the message.
 */
public final class Error {

    private final String path;
    private final String code;
    private final List<Argument> arguments;

    private Error(String path, String code, List<Argument> arguments) {
        this.path = path;
        this.code = code;
        this.arguments = arguments;
    }

    /**
     * Creates an error for the attribute at the given path.
     */
    public static Error attribute(String path, String code, Argument... arguments) {
        return new Error(path, code, Arrays.asList(arguments));
    }

    public String getPath() {
        return path;
    }

    public String getCode() {
        return code;
    }

    public List<Argument> getArguments() {
        return arguments;
    }

}
