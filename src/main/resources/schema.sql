-- The tables the engine reads and writes, created in the H2 database when the persistence
-- stand-in opens it.

-- Stored data (owned by the persistence work)

-- Stored expressions: typed expression tables and views (owned by the expression work)
