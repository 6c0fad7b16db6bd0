// Stand-in for an outside library's value consumer callback (compile surface only; nothing in the app creates it).
package functional

interface ValueConsumer
