package unnamed;

import java.util.Arrays;

/**
 * A polynomial over a GaloisField: its coefficients from the highest degree down, leading zeros
 * dropped (zero is {0}).
 */
final class GenericGfPoly {

    private final GaloisField field;
    private final int[] coefficients;

    GenericGfPoly(GaloisField field, int[] coefficients) {
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = Arrays.copyOfRange(coefficients, first, coefficients.length);
    }

    int[] getCoefficients() {
        return coefficients;
    }

    private int getDegree() {
        return coefficients.length - 1;
    }

    private boolean isZero() {
        return coefficients[0] == 0;
    }

    private GenericGfPoly addOrSubtract(GenericGfPoly other) {
        int[] sum = (coefficients.length >= other.coefficients.length ? this : other).coefficients.clone();
        int[] shorter = sum.length == coefficients.length ? other.coefficients : coefficients;
        int offset = sum.length - shorter.length;
        for (int i = 0; i < shorter.length; i++) {
            sum[offset + i] = GaloisField.addOrSubtract(sum[offset + i], shorter[i]);
        }
        return new GenericGfPoly(field, sum);
    }

    GenericGfPoly multiply(GenericGfPoly other) {
        if (isZero() || other.isZero()) {
            return field.getZero();
        }
        int[] product = new int[coefficients.length + other.coefficients.length - 1];
        for (int i = 0; i < coefficients.length; i++) {
            for (int j = 0; j < other.coefficients.length; j++) {
                product[i + j] = GaloisField.addOrSubtract(product[i + j],
                        field.multiply(coefficients[i], other.coefficients[j]));
            }
        }
        return new GenericGfPoly(field, product);
    }

    /** This times coefficient * x^degree. */
    GenericGfPoly multiplyByMonomial(int degree, int coefficient) {
        if (coefficient == 0) {
            return field.getZero();
        }
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new GenericGfPoly(field, product);
    }

    /** Returns {quotient, remainder}. */
    GenericGfPoly[] divide(GenericGfPoly other) {
        GenericGfPoly quotient = field.getZero();
        GenericGfPoly remainder = this;
        int inverseLeading = field.inverse(other.coefficients[0]);
        while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
            int degreeDifference = remainder.getDegree() - other.getDegree();
            int scale = field.multiply(remainder.coefficients[0], inverseLeading);
            quotient = quotient.addOrSubtract(field.buildMonomial(degreeDifference, scale));
            remainder = remainder.addOrSubtract(other.multiplyByMonomial(degreeDifference, scale));
        }
        return new GenericGfPoly[]{quotient, remainder};
    }
}
