package unnamed;

/* finite field based on powers of a generator integer, modulo some modulus
基于模对某一发生整数的有限域
 */
public final class GaloisField {

    public static final GaloisField POLY_4201_FIELD = new GaloisField(4201, 4096);
    public static final GaloisField POLY_1033_FIELD = new GaloisField(1033, 1024);
    public static final GaloisField POLY_67_FIELD = new GaloisField(67, 64);
    public static final GaloisField POLY_19_FIELD = new GaloisField(19, 16);
    public static final GaloisField POLY_285_FIELD = new GaloisField(0x11d, 256);
    public static final GaloisField POLY_301_FIELD = new GaloisField(0x12d, 256);
    public static final GaloisField QR_CODE_FIELD = POLY_301_FIELD;
    public static final GaloisField AZTEC_PARAM_FIELD = POLY_67_FIELD;

    /**
     * @param a one term in the polynomial of an element
     * @param b one term in the polynomial of an element
     * @return sum/difference of a and b, which is bitwise xor
     */
    static int addOrSubtract(int a, int b) {
        return a ^ b;
    }

    private final int primitive;    // 初始化的本元
    private final int size;        // 域的大小,是包含0元素的阶数
    private int[] expTable;        // 以2为底数的指数表
    private int[] logTable;        // 以2为底数的对数表
    private GenericGfPoly zeroPolynomial;   // 零的多项式形式
    private GenericGfPoly onePolynomial;    // 1的多项式形式
    private boolean initialized = false;    // 是否初始化完成的标志位

    /**
     * <p>Create a representation of GF(size) using the given primitive polynomial. 创建一个基于指定的本元,阶数的有限域
     *
     * @param primitive irreducible polynomial whose coefficients are represented by
     *                  the bits of an int, where the least-significant bit represents the constant
     *                  coefficient
     * @param size      the size of the field
     */
    public GaloisField(int primitive, int size) {
        this.primitive = primitive;
        this.size = size;
        if (size <= 0)
            initialize();
    }

    private void initialize() {
        // Create lookup converters
        expTable = new int[size]; // 指数表
        logTable = new int[size]; // 对数表
        int x = 1;            // 1是起始的元素为 1
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // multiply by 2
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }

        // logTable[0] == 0 but this should never be used
        zeroPolynomial = new GenericGfPoly(this, new int[]{0});
        onePolynomial = new GenericGfPoly(this, new int[]{1});
        initialized = true;
    }

    private void ensureInitialized() {
        if (!initialized)
            initialize();
    }

    /**
     * @return 零多项式
     */
    GenericGfPoly getZero() {
        ensureInitialized();
        return zeroPolynomial;
    }

    /**
     * @return the monomial representing coefficient * x^degree
     */
    GenericGfPoly buildMonomial(int degree, int coefficient) {
        ensureInitialized();
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zeroPolynomial;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GenericGfPoly(this, coefficients);
    }

    /**
     * @param a exponent
     * @return 2的a次方
     */
    int exp(int a) {
        ensureInitialized();
        return expTable[a];
    }

    /**
     * @return 2为底数 a 的对数
     */
    int log(int a) {
        ensureInitialized();
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }

    /**
     * @return 求解元素的逆元
     */
    int inverse(int a) {
        ensureInitialized();
        if (a == 0) {
            throw new ArithmeticException();
        }
        return expTable[size - logTable[a] - 1];
    }

    /**
     * @return 两个元素在该有限域中的乘积
     */
    int multiply(int a, int b) {
        ensureInitialized();
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
