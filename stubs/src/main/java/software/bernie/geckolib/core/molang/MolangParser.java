// Stand-in for GeckoLib's MolangParser: the table of Molang query variables set by models.
package software.bernie.geckolib.core.molang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.DoubleSupplier;

/**
 * Molang variables by name.
 */
public class MolangParser
{
    public static final MolangParser INSTANCE = new MolangParser();
    private final Map<String, DoubleSupplier> variables = new ConcurrentHashMap<>();
    private final Map<String, Double> memoized = new ConcurrentHashMap<>();

    /** Sets a variable whose value is read each time. */
    public void setValue(String nameIn, DoubleSupplier valueIn)
    {
        this.memoized.remove(nameIn);
        this.variables.put(nameIn, valueIn);
    }

    /** Sets a variable whose value is read once, on first use. */
    public void setMemoizedValue(String nameIn, DoubleSupplier valueIn)
    {
        this.memoized.remove(nameIn);
        this.variables.put(nameIn, () -> this.memoized.computeIfAbsent(nameIn, keyIn -> valueIn.getAsDouble()));
    }

    /** The value of a variable (0 if unset). */
    public double getVariable(String nameIn)
    {
        DoubleSupplier value = this.variables.get(nameIn);
        return value == null ? 0.0D : value.getAsDouble();
    }
}
