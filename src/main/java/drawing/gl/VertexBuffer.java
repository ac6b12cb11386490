/*
 * Owns a direct, native-order byte buffer for vertex data, sized in bytes, with float views over
 * it. floats covers the whole buffer, positions the first half and texCoords the second half. Each
 * allocate call replaces every view, so references kept from before point at the old memory.
 * dispose swaps in a fresh default 128 KiB buffer.
 */
package drawing.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import core.DisposableBase;

public final class VertexBuffer extends DisposableBase {

	// internals

	public int capacity;

	public FloatBuffer floats;

	public FloatBuffer positions;
	public FloatBuffer texCoords;

	public void allocateDefault() {
		allocate(128 * 1024);
	}

	public void ensureQuadCapacity(int quadCount) {
		// Converts quads to bytes; for example, 10 quads ask for 10 * 18 * 4 = 720 bytes.
		ensureCapacity(quadCount * 18 * 4);
	}

	public void ensureCapacity(int requestedCapacity) {
		if (capacity < requestedCapacity) {
			// Doubling leaves room so small repeated increases do not reallocate each time. The
			// result is capped at 4 MiB; for example, a 3 MiB request allocates 4 MiB, not 6.
			requestedCapacity *= 2;

			final int maxCapacity = 0x400 * 0x1000;

			allocate(Math.min(requestedCapacity, maxCapacity));
		}
	}

	public void allocate(int capacity) {
		this.capacity = capacity;

		// GL calls that take a Buffer expect direct memory in native byte order.
		ByteBuffer bb = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());

		bb.asIntBuffer();

		floats = bb.asFloatBuffer();

		((Buffer) bb).position(0);
		positions = bb.slice().asFloatBuffer();

		((Buffer) bb).position(capacity / 2);
		texCoords = bb.slice().asFloatBuffer();

		int chunkSize = capacity / 3;

		// three views over thirds of the buffer; their results are not kept
		((Buffer) bb).position(0 * chunkSize);
		bb.slice().asFloatBuffer();

		((Buffer) bb).position(1 * chunkSize);
		bb.slice().asFloatBuffer();

		((Buffer) bb).position(2 * chunkSize);
		bb.slice().asFloatBuffer();
	}

	// Disposable implementation

	@Override
	public void dispose() {
		allocateDefault();
	}

}
