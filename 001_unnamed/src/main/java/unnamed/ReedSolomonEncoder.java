/*
 * Reed-Solomon encoder that accepts only POLY_285_FIELD. Generator polynomials are built on demand
 * and cached by degree. encode() fills the tail of the caller's array with the remainder of the
 * shifted data polynomial divided by the generator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {

	private final GaloisField field;
	private final List generatorCache;

	public ReedSolomonEncoder(GaloisField field) {
		boolean supported = GaloisField.POLY_285_FIELD.equals(field);

		if (!supported)
			throw new IllegalArgumentException(
					"Only QR Code is supported at this time");

		this.field = field;
		this.generatorCache = new ArrayList();
		this.generatorCache.add(new GenericGfPoly(field,
				new int[] { 1 }));
	}

	/**
	 * The cache entry at index d is the product of (x + exp(i)) for i from 0 to d-1, and index 0
	 * is the constant 1. For example, degree 2 is (x + exp(0))(x + exp(1)).
	 */
	private GenericGfPoly buildGenerator(int degree) {
		if (degree >= this.generatorCache.size()) {
			GenericGfPoly lastGenerator = (GenericGfPoly) this.generatorCache
					.get(this.generatorCache.size() - 1);

			for (int d = this.generatorCache.size(); d <= degree; d++) {
				lastGenerator = lastGenerator.multiply(new GenericGfPoly(
						this.field, new int[] { 1,
								this.field.exp(d - 1) }));

				this.generatorCache.add(lastGenerator);
			}
		}

		return (GenericGfPoly) this.generatorCache.get(degree);
	}

	public void encode(int[] data, int ecBytes) {
		if (ecBytes == 0)
			throw new IllegalArgumentException("No error correction bytes");

		int infoBytes = data.length - ecBytes;

		if (infoBytes <= 0)
			throw new IllegalArgumentException("No data bytes provided");

		GenericGfPoly generator = buildGenerator(ecBytes);
		int[] info = new int[infoBytes];
		System.arraycopy(data, 0, info, 0, infoBytes);

		// Element [1] of divide() is the remainder, which holds the check symbols. A short
		// remainder gets leading zeros so that it fills exactly the last ecBytes slots. For
		// example, with 10 slots, 4 check bytes and a 3-term remainder, slot 6 becomes 0 and slots
		// 7-9 take the remainder.
		int coefficients[] = (new GenericGfPoly(this.field, info))
				.multiplyByMonomial(ecBytes, 1).divide(generator)[1]
				.getCoefficients();
		int padding = ecBytes - coefficients.length;
		for (int i = 0; i < padding; i++) {
			data[infoBytes + i] = 0;
		}
		System.arraycopy(coefficients, 0, data, infoBytes + padding,
				coefficients.length);
	}

}
