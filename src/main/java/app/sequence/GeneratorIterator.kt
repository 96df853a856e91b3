package app.sequence

class GeneratorIterator(private val generator: to.d_2<*>) : Iterator<Any> {
    private var nextState: Int = -2 // -2 before the first value, -1 after a value was handed out, 0 when done, 1 when a value is ready
    private var nextValue: Any? = null

    private fun computeNext() {
        // The first value is generator.a's result, later ones are generator.b applied to the
        // previous value; a null result ends the sequence.
        nextValue = if (nextState == -2) (generator.a as () -> Any?).invoke() else (generator.b as (Any) -> Any?).invoke(nextValue!!)
        nextState = if (nextValue == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        // Computes only when no value is pending, so repeated hasNext calls never advance.
        if (nextState < 0) computeNext()
        return nextState == 1
    }

    override fun next(): Any {
        if (!hasNext()) throw NoSuchElementException()
        val result = nextValue as Any
        nextState = -1
        return result
    }
}
